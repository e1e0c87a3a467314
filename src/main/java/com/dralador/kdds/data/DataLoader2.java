/*
 * Creates an IService client whose base URL comes from a system property, with a built-in default.
 */
package com.dralador.kdds.data;

public class DataLoader2 {

    public static final String API_BASE_URL = System.getProperty("kdds.api2.url", "https://tvapi.example/");

    private IService serviceToCms = ServiceGenerator.createService(
            IService.class, API_BASE_URL);

}
