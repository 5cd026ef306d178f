package com.evteto.evclub.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Plug id of a Plug.PlugId answer: a JSON string is the encrypted id (Base64 ciphertext,
 * CryptoUtils), a JSON number the plain id.
 */
public class PlugIdDeserializer extends JsonDeserializer<String> {
    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return p.hasToken(JsonToken.VALUE_STRING) ? CryptoUtils.decryptText(p.getText()) : p.getValueAsString();
    }
}
