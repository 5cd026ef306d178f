/*
 * Builds GET requests for car data through ApiCalls.get, each reply parsed into a car bean list;
 * the class only holds static factories and cannot be instantiated.
 */
package com.evteto.evclub.api;

import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.CerCar;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;

import static com.evteto.evclub.api.ApiCalls.get;

// Server calls on cars: car brands with their models, the user's certified cars.
public final class CarApi {
    private CarApi() {
    }

    public static ApiRequest<CarBrand.CategoryList> getCategories(ResponseListener<CarBrand.CategoryList> listener) {
        return get("car/getCategories", CarBrand.CategoryList.class, listener);
    }

    /**
     * A null type is left out by ApiCalls.params, so the request then carries no type parameter at
     * all.
     */
    public static ApiRequest<CarBrand.CategoryList> getCarBrands(String type, ResponseListener<CarBrand.CategoryList> listener) {
        return get("car/getCarBrands", CarBrand.CategoryList.class, listener, "type", type);
    }

    public static ApiRequest<CerCar.CarList> getMyCars(ResponseListener<CerCar.CarList> listener) {
        return get("car/getMyCars", CerCar.CarList.class, listener);
    }
}
