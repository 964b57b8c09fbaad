package com.brirerel.bluebridge.task;

import com.brirerel.insurance.CoverageAmount;
import com.brirerel.insurance.CoverageAmountDeserializer;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Test helper: the task mapper set up with the same registrations as BlueBridgeServiceClient.open
 * (whose mapper is private and built only while opening a connection), and test JSON files.
 */
public final class TaskJson {

    private TaskJson() {
    }

    public static ObjectMapper mapper() {
        ObjectMapper mapper = new ObjectMapper();

        SimpleModule module = new SimpleModule("CoverageAmountDeserializer", new Version(1, 0, 0, null));
        module.addDeserializer(CoverageAmount.class, new CoverageAmountDeserializer());
        mapper.registerModule(module);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * The text of a resource next to {@code near}'s package.
     */
    public static String resource(Class<?> near, String name) throws IOException {
        try (InputStream in = Objects.requireNonNull(near.getResourceAsStream(name), name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
