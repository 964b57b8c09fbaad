/*
 * Jackson deserializer that turns one JSON object into the matching CoverageAmount subtype. The
 * public deserialize walks the object's fields, typing each scalar through getValue and handing a
 * nested "deductible" object or "deductibles" array to getDeductible or getDeductibles. The
 * private deserialize then picks a subtype from the keys that were seen. All helpers share the
 * parser cursor: each returns with the parser on the closing token of what it read, and the main
 * loop's trailing nextToken steps past it. Any unknown field name ends parsing with a
 * JsonParseException.
 */
package com.brirerel.insurance;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoverageAmountDeserializer
extends StdDeserializer<CoverageAmount> 
{
    public CoverageAmountDeserializer()
    {
        super(CoverageAmount.class);
    }
    
    /**
     * Expects the parser on the object's START_OBJECT, so the first nextToken lands on the first
     * field name, or on END_OBJECT for {}, which collects no keys and yields null. A repeated
     * field name overwrites the earlier value in the map.
     */
    @Override
    public CoverageAmount deserialize(JsonParser jp, DeserializationContext ctxt)
    throws IOException, JsonProcessingException
    {

        // need to keep track of various values we might have
        Map<String,Object> values = new HashMap<>();
        
        // prime the token
        JsonToken token = jp.nextToken();
        
        while (token != JsonToken.END_OBJECT)
        {
            if (token == JsonToken.FIELD_NAME)
            {
                String name = jp.getCurrentName();
                
                // peak at the next token to see what we need to do
                token = jp.nextToken();
                if (token == JsonToken.START_OBJECT )
                {
                    // After START_OBJECT the current name is still the field it belongs to, so
                    // objectName equals name here.
                    String objectName = jp.getCurrentName();
                    
                    switch (objectName)
                    {
                        case DEDUCTIBLE:
                            // Steps onto the first field of the nested object; getDeductible
                            // starts from the current token.
                            token = jp.nextToken();
                            
                            Deductible ded = getDeductible(jp);
                            values.put(DEDUCTIBLE, ded);
                            break;
                        default:
                            throw new JsonParseException(jp, "Unable to object type:" + objectName, jp.getCurrentLocation());
                    }
                }
                else if (token == JsonToken.START_ARRAY)
                {
                    String objectName = jp.getCurrentName();
                    
                    switch (objectName)
                    {
                        case DEDUCTIBLES:
                            // Steps from START_ARRAY onto the first element's START_OBJECT, or
                            // onto END_ARRAY for an empty array, which gives an empty list.
                            token = jp.nextToken();
                            values.put(DEDUCTIBLES, getDeductibles(jp));
                            break;
                            
                        default:
                            throw new JsonParseException(jp, "Unable to object type:" + objectName, jp.getCurrentLocation());

                    }
                }
                else
                {
                    // The parser now sits on the scalar value token, which getValue reads
                    // according to the field name.
                    values.put(name, getValue(jp,name)); // primitive value
                }
            }
            
            // move to the next token
            token = jp.nextToken();
        }
        
        return deserialize(values);
    }
    
    
    /**
     * Each getDeductible call leaves the parser on that element's END_OBJECT, so nextToken lands
     * on the next element or on END_ARRAY. The method returns with END_ARRAY current, and the
     * caller's loop steps past it.
     */
    private List<Deductible> getDeductibles(JsonParser jp)
    throws IOException
    {
        
                    List<Deductible> deductibles = new ArrayList<>();
            
            JsonToken token = jp.getCurrentToken();

            while (token != JsonToken.END_ARRAY)
            {
                deductibles.add(getDeductible(jp));
                token = jp.nextToken();
            }
            
            
            return deductibles;
    }
    
    
    /**
     * Reads amount and peril until END_OBJECT; a starting START_OBJECT is simply skipped because
     * it is not a field name. Amount is mandatory. A missing peril gives a Deductible without one;
     * otherwise the peril text is looked up with Peril.valueOf.
     */
    private Deductible getDeductible(JsonParser jp)
    throws IOException
    {


        String amount = null;
        String peril = null;

        JsonToken token = jp.getCurrentToken();
        
        while (token != JsonToken.END_OBJECT)
        {
            if (token == JsonToken.FIELD_NAME)
            {
                String name = jp.getCurrentName();

                // jump to the next token
                token = jp.nextToken();

                switch (name)
                {
                    case AMOUNT:
                        // getText keeps the amount as written, so both "$1,000" and 1000 are
                        // accepted; the Deductible constructor validates it.
                        amount = jp.getText();
                        break;
                    case PERIL:
                        peril = jp.getText();
                        break;

                    default:
                        throw new JsonParseException(jp, "Unable to parse deductible attribute:" + name, jp.getCurrentLocation());

                }
            }
                
                
            
            // jump to the next token
            token = jp.nextToken();
        }
        
        if (amount == null)
            throw new JsonParseException(jp, "Unable to create Deductible - no amount provided", jp.getCurrentLocation());
        
        // A JSON null value reports its text as "null", so this test covers both an explicit null
        // and the literal string, in any case.
        if (peril != null && !peril.equalsIgnoreCase("null"))
            return new Deductible(amount, Peril.valueOf(peril));
        
        return new Deductible(amount);

    }
    
    
    /**
     * The parser must already be on the value token. max, perIncident, percentage and limit are
     * read as int, desired as boolean, and the rest as text. deductible or deductibles given a
     * scalar value fall to the default and throw.
     */
    private Object getValue(JsonParser jp, String name)
    throws IOException
    {
        switch (name)
        {
            case MAX:
                return jp.getIntValue();
            case PER_INCIDENT:
                return jp.getIntValue();
            case AMOUNT:
                return jp.getText();
            case PERIL:
                return jp.getText();
            case PERCENTAGE:
                return jp.getIntValue();
            case COVERAGE:
                return jp.getText();
            case NAME:
                return jp.getText();
            case DESIRED:
                return jp.getBooleanValue();
            case LIMIT:
                return jp.getIntValue();
            case DESCRIPTION:
                return jp.getText();
            default:
                throw new JsonParseException(jp, "Unable to handle type:" + name, jp.getCurrentLocation());
        }
    }

    
    /**
     * Given the values that we have encountered - produce the right type of 
     * coverage amount
     */
    private CoverageAmount deserialize(Map<String, Object> values)
    {
        // Keys are tested in a fixed precedence (name, max, amount, coverage, deductibles,
        // desired, limit), and the first one present decides the type while other keys are
        // ignored. For example {"max":300000,"perIncident":100000} gives CoverageLimit(100000,
        // 300000). Adding a deductible object gives CoverageLimitWithDeductible instead and drops
        // perIncident. With no deciding key the result is null.
        CoverageAmount coverageAmount = null;
        
        if (values.containsKey(NAME))
        {
            coverageAmount = new NamedCoverageLimit((String)values.get(NAME));
            if (values.containsKey(DESCRIPTION))
                ((NamedCoverageLimit)coverageAmount).setDescription((String)values.get(DESCRIPTION));
        }
        else if (values.containsKey(MAX))
        {
            if (values.containsKey(DEDUCTIBLE))
            {
                coverageAmount = new CoverageLimitWithDeductible(
                        (int)values.get(MAX),
                        (Deductible)values.get(DEDUCTIBLE));
            }
            else if (values.containsKey(PER_INCIDENT))
            {
                // The CoverageLimit constructor rejects perIncident above max with
                // IllegalArgumentException.
                coverageAmount = new CoverageLimit((int)values.get(PER_INCIDENT),(int)values.get(MAX));
                
            }
            else
            {
                coverageAmount = new CoverageLimitMax((int)values.get(MAX));
            }
        }
        else if (values.containsKey(AMOUNT))
        {
            // Same peril rules as getDeductible, here for a deductible given as the top-level
            // object.
            String peril = (String)values.get(PERIL);
            if (peril != null && !peril.equalsIgnoreCase("null"))
                coverageAmount = new Deductible((String) values.get(AMOUNT),Peril.valueOf(peril));
            else
                coverageAmount = new Deductible((String) values.get(AMOUNT));
        }
        else if (values.containsKey(COVERAGE))
        {
            // The text must be a constant name such as "A", not a description; without a
            // percentage the result stays null.
            Coverage coverage = Coverage.valueOf((String)values.get(COVERAGE));
            
            if (values.containsKey(PERCENTAGE))
                coverageAmount = new DependentCoverageAmount(coverage,(int)values.get(PERCENTAGE));
        }
        else if (values.containsKey(DEDUCTIBLES))
        {
            // Unchecked cast; the list was stored by getDeductibles.
            coverageAmount = new MultiDeductibleCoverageAmount((List<Deductible>)values.get(DEDUCTIBLES));
        }
        else if (values.containsKey(DESIRED))
        {
            if ( (boolean)values.get(DESIRED) == true)
                coverageAmount = OptionalCoverageLimit.DESIRED;
            else
                coverageAmount = OptionalCoverageLimit.NOT_DESIRED;
        }
        else if (values.containsKey(LIMIT))
        {
            return new VariableCoverageLimit((int)values.get(LIMIT));
        }
        
        return coverageAmount;
    }
    
    
    
    /**
     * JSON field names; getValue and the private deserialize must be kept in step when one is
     * added.
     */
    private static final String MAX = "max";
    private static final String PER_INCIDENT = "perIncident";
    private static final String AMOUNT = "amount";
    private static final String PERIL = "peril";
    private static final String PERCENTAGE = "percentage";
    private static final String COVERAGE = "coverage";
    private static final String NAME = "name";
    private static final String DEDUCTIBLE = "deductible";
    private static final String DEDUCTIBLES = "deductibles";
    private static final String DESIRED = "desired";
    private static final String LIMIT = "limit";
    private static final String DESCRIPTION = "description";
    
}
