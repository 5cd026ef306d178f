package com.evteto.evclub.a;

import com.evteto.evclub.bean.BtOrderBook;
import com.evteto.evclub.util.CryptoUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * The offline order of an OfflineOrder answer, sent as a JSON object or encrypted: a JSON string
 * is the Base64 ciphertext (CryptoUtils) of the order's JSON object. Its price list comes as
 * "price" (array) or "price_json" (text).
 */
public class BtOrderBookDeserializer extends JsonDeserializer<BtOrderBook> {
    @Override
    public BtOrderBook deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.hasToken(JsonToken.VALUE_STRING)) {
            String json = CryptoUtils.decryptText(p.getText());
            return p.getCodec().readValue(p.getCodec().getFactory().createParser(json), BtOrderBook.class);
        }
        return ctxt.readValue(p, BtOrderBook.class);
    }
}
