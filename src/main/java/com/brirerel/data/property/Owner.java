package com.brirerel.data.property;

import com.brirerel.address.Address;

import java.io.Serializable;
import java.util.Objects;

/**
 * One owner of a property as the record names it, e.g. "SMITH JOHN A & MARY B"; the names package
 * parses such text into people. Not the quoting Owner in insurance.home.allstate.common.
 */
public class Owner implements Serializable {

	protected String name;
	protected Address mailingAddress;

	public Owner() {
	}

	public Owner(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Address getMailingAddress() {
		return mailingAddress;
	}

	public void setMailingAddress(Address mailingAddress) {
		this.mailingAddress = mailingAddress;
	}

	@Override
	public String toString() {
		return "Owner{" + name + '}';
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 41 * hash + Objects.hashCode(this.name);
		hash = 41 * hash + Objects.hashCode(this.mailingAddress);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Owner other = (Owner) obj;
		if (!Objects.equals(this.name, other.name)) {
			return false;
		}
		if (!Objects.equals(this.mailingAddress, other.mailingAddress)) {
			return false;
		}
		return true;
	}
}
