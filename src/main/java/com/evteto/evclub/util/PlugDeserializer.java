package com.evteto.evclub.util;

import com.evteto.evclub.bean.Plug;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * A plug sent either as a JSON object or encrypted: a JSON string is the Base64 ciphertext
 * (CryptoUtils) of the plug's JSON object.
 */
public class PlugDeserializer extends JsonDeserializer<Plug> {
    @Override
    public Plug deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.hasToken(JsonToken.VALUE_STRING)) {
            String json = CryptoUtils.decryptText(p.getText());
            return p.getCodec().readValue(p.getCodec().getFactory().createParser(json), Plug.class);
        }
        return ctxt.readValue(p, Plug.class);
    }
}
