package com.evteto.evclub.a;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Charger id as text, whether it comes as a JSON number or a string; surrounding blanks are
 * dropped, since the id is joined with "-pin" and compared.
 */
public class ChargerIdDeserializer extends JsonDeserializer<String> {
    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String id = p.getValueAsString();
        return id == null ? null : id.trim();
    }
}
