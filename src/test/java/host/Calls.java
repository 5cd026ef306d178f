package host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.Scanner;

/** Calls of the server replacement made outside the app (another phone, the charger), and the orders they leave. */
public final class Calls {
    private Calls() {
    }

    /** The JSON answer of a call with the token, e.g. call(token, "user/getUserInfo?uid=7"). */
    public static JsonNode call(String token, String pathAndQuery) throws Exception {
        AppHost.server();
        URL url = new URL("http://127.0.0.1:18080/" + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + token);
        try (Scanner in = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            return new ObjectMapper().readTree(in.next());
        }
    }

    /** A charge at the charger that runs steps of charging and is stopped (unless a full battery ended it); answers its id. */
    public static String finishedOrder(String token, String chargerId, int steps) throws Exception {
        String id = call(token, "charger/startCharge?chargerId=" + chargerId).get("orderId").asText();
        for (int i = 0; i <= steps; i++) {
            call(token, "invoice/getOrderFee?orderId=" + id);
        }
        call(token, "invoice/stopOrder?orderId=" + id);
        return id;
    }

    /** A finished order paid from the balance; answers its id. */
    public static String paidOrder(String token, String chargerId, int steps) throws Exception {
        String id = finishedOrder(token, chargerId, steps);
        JsonNode paid = call(token, "invoice/charge?useBalance=1&orderId=" + id);
        if (paid.get("code").asInt() != 0) {
            throw new AssertionError(paid.toString());
        }
        return id;
    }

    /** The station as its detail page holds it, from the server (through the app's own call). */
    public static com.evteto.evclub.bean.Plug plug(String id) throws Exception {
        com.evteto.evclub.bean.Plug[] got = new com.evteto.evclub.bean.Plug[1];
        com.obvezo.RequestManager.getInstance().add(com.evteto.evclub.api.PlugApi.getPlug(id,
                new com.obvezo.api.ApiRequest.ResponseListener<com.evteto.evclub.bean.Plug.One>() {
                    @Override
                    public void onResponse(com.android.volley.Response<com.evteto.evclub.bean.Plug.One> response) {
                        got[0] = response.result.getPlug();
                    }

                    @Override
                    public void onError(com.android.volley.VolleyError error) {
                        throw new AssertionError(error);
                    }
                }));
        Wait.until(() -> got[0] != null);
        return got[0];
    }
}
