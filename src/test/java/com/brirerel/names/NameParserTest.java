/*
 * Feeds raw name strings to NameParser.parse and compares a flattened text of the result. Each
 * Name becomes prefix|first|middle|last|suffix, or "company:" plus its text, and several names are
 * joined by " / ". The second argument says whether the surname comes first. The cases cover that
 * order, a comma that overrides it, multi-word surnames, prefixes and suffixes, cut-off tails,
 * companies, trusts, and two people sharing one surname.
 */
package com.brirerel.names;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class NameParserTest {

    /** Each parsed name as prefix|first|middle|last|suffix, or "company:" and the full name. */
    private static String parse(String original, boolean lastNameFirst) {
        List<Name> names = NameParser.parse(original, lastNameFirst);
        // String concatenation prints an absent part as null, which is why the expected strings
        // contain "null".
        return names.stream()
                .map(n -> n.isCompanyName() ? "company:" + n
                        : n.getPrefix() + "|" + n.getFirst() + "|" + n.getMiddle() + "|" + n.getLast() + "|" + n.getSuffix())
                .collect(Collectors.joining(" / "));
    }

    @Test
    void individualLastNameFirstUnlessTurnedOffOrGivenAComma() {
        // Output is upper-cased. With the surname first, every word after the first name goes into
        // the middle name.
        assertEquals("null|JOHN|ANN MARIE|SMITH|null", parse("smith john ann marie", true));
        assertEquals("null|JOHN|A|SMITH|null", parse("JOHN A SMITH", false));
        // The comma marks SMITH as the surname even though lastNameFirst is false.
        assertEquals("null|JOHN|A|SMITH|null", parse("SMITH, JOHN A", false));
        assertEquals("null|PETER|null|VAN BERG|null", parse("VAN BERG PETER", true));
        // VAN and DER stay joined to BERG as one surname in either order.
        assertEquals("null|PETER|null|VAN DER BERG|null", parse("VAN DER BERG PETER", true));
        assertEquals("null|PETER|null|VAN BERG|null", parse("PETER VAN BERG", false));
    }

    @Test
    void prefixAndSuffixAreRecognised() {
        // The trailing dots of DR. and JR. are dropped.
        assertEquals("DR|JOHN|A|SMITH|JR", parse("DR. SMITH JOHN A JR.", true));
        assertEquals("MRS|MARY|null|JONES|III", parse("MRS MARY JONES III", false));
    }

    @Test
    void ownershipShareAndEstateDesignationAreCutOff() {
        // The percentage and the date after it are dropped along with the rest of the tail.
        assertEquals("null|JOHN|null|SMITH|null", parse("SMITH JOHN 50% 1/2/2010", true));
        assertEquals("null|JOHN|null|SMITH|null", parse("SMITH JOHN LIFE EST", true));
    }

    @Test
    void companies() {
        assertEquals("company:ACME WIDGETS, INC.", parse("Acme Widgets, Inc.", true));
        // A trailing ", THE" is moved to the front.
        assertEquals("company:THE FIRST NATIONAL BANK", parse("FIRST NATIONAL BANK, THE", true));
        // A lone word gives a company, not a person.
        assertEquals("company:WALMART", parse("WALMART", true));
        assertEquals("company:SMITH & JONES", parse("SMITH & JONES", true));
        assertEquals("company:JOE'S DINER", parse("JOE'S DINER", true));
    }

    @Test
    void trustsGiveTheirIndividualOrAreACompany() {
        // The trust words are dropped and the person before them is kept, middle initial included.
        assertEquals("null|JANE|M|DOE|null", parse("DOE JANE M REVOCABLE LIVING TRUST", true));
        assertEquals("null|JANE|null|DOE|null", parse("JANE DOE FAMILY TRUST", false));
        assertEquals("company:ACME BANK TRUST", parse("ACME BANK TRUST", true));
        // a company word turns the trust check off
        assertEquals("company:SMITH TRUST CO", parse("SMITH TRUST CO", true));
    }

    @Test
    void twoPeopleInOneNameShareTheLastName() {
        // The surname that follows the second person is given to both people.
        assertEquals("null|JOHN|A|SMITH|null / null|MARY|B|SMITH|null", parse("JOHN A & MARY B SMITH", true));
        assertEquals("null|JOHN|null|SMITH|null / null|MARY|null|SMITH|null", parse("SMITH JOHN AND MARY", true));
        assertEquals("null|JOHN|null|SMITH|null / null|MARY|null|SMITH|null", parse("JOHN AND MARY SMITH", false));
        // ROSEANN contains ANN but is not split, and ANN is taken as the shared surname.
        assertEquals("null|ROSEANN|null|ANN|null / null|JOHN|null|ANN|null", parse("ROSEANN & JOHN ANN", false));
        // When the surname repeats, the input is read as two surname-first names.
        assertEquals("null|JOHN|A|SMITH|null / null|MARY|B|SMITH|null", parse("SMITH JOHN A SMITH MARY B", true));
    }
}
