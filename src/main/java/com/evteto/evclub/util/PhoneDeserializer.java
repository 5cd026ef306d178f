package com.evteto.evclub.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Phone numbers of a plug as one comma separated text (how the screens split them): a JSON array
 * of numbers is joined with ',', a single number or text is taken as it is.
 */
public class PhoneDeserializer extends JsonDeserializer<String> {
    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (!p.isExpectedStartArrayToken()) {
            return p.getValueAsString();
        }
        StringBuilder phones = new StringBuilder();
        while (p.nextToken() != JsonToken.END_ARRAY) {
            String phone = p.getValueAsString();
            if (phone != null && !phone.isEmpty()) {
                phones.append(phones.length() > 0 ? "," : "").append(phone);
            }
        }
        return phones.toString();
    }
}
