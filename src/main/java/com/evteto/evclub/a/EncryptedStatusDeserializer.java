package com.evteto.evclub.a;

import com.evteto.evclub.util.CryptoUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Lock or parking status of a charger. A JSON number is the plain code; a JSON string is the
 * encrypted form (Base64 ciphertext, CryptoUtils) of "code|..." and gives the code before the
 * first '|' (e.g. "70|1500000000" gives 70).
 */
public class EncryptedStatusDeserializer extends JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.hasToken(JsonToken.VALUE_STRING)) {
            return Integer.parseInt(CryptoUtils.decryptText(p.getText()).split("\\|")[0].trim());
        }
        return p.getValueAsInt();
    }
}
