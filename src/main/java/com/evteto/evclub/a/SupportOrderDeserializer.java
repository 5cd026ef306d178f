package com.evteto.evclub.a;

import com.evteto.evclub.util.StatusDeserializer;

/**
 * Whether a charger can be booked: true/false or 1/0 (number or text), read as 1 or 0.
 */
public class SupportOrderDeserializer extends StatusDeserializer {
}
