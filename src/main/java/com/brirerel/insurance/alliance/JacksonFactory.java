/*
 * Returns one ObjectMapper created at class load; every build call shares that instance.
 */
package com.brirerel.insurance.alliance;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonFactory {
  private static final ObjectMapper jackson = new ObjectMapper();

  public static ObjectMapper build() {
    return jackson;
  }
}
