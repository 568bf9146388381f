/*
 * Builds the "LocationServices.API" descriptor once in static initialisation, from an r_2 client
 * builder and a new client key; a_2 passes it to its superclass.
 */
package app.location.api;

public final class c_2 {
    public static final d5.a_2<d5.a_2.c_2.c_3> a;

    static {
        d5.a_2.f_2 clientKey = new d5.a_2.f_2<>();
        r_2 clientBuilder = new r_2();
        a = new d5.a_2<>("LocationServices.API", clientBuilder, clientKey);
    }
}
