package com.evteto.evclub.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Status code of a plug or charger: a JSON number, numeric text or boolean (1/0); text that is no
 * number reads as 0.
 */
public class StatusDeserializer extends JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return p.getValueAsInt();
    }
}
