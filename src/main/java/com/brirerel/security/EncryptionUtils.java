package com.brirerel.security;

import java.util.Arrays;

public class EncryptionUtils {
    public static void clean(char [] sensitive){
        if(sensitive != null){
            Arrays.fill(sensitive, '\u0000');
        }
    }

    public static void clean(byte [] sensitive){
        if(sensitive != null){
            Arrays.fill(sensitive, (byte)0x00);
        }
    }
}
