package com.brirerel.data.property;

import java.io.Serializable;

/**
 * One owner of a property as the record names it. Not the quoting Owner in
 * insurance.home.allstate.common.
 */
public class Owner implements Serializable {
}
