package app.country;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

/**
 * Reorders a country list in place and returns the same list.
 */
public final class CountryListOrdering implements Function {

    public final static CountryListOrdering INSTANCE = new CountryListOrdering();

    @Override
    public final Object apply(Object o) {
        // The input must be a mutable ArrayList of strings, otherwise the cast or the add calls
        // fail.
        ArrayList<String> countries = (ArrayList<String>) o;

        // Move the USA and Canada to the top of the list, below a "Country" header.
        countries.remove("United States");
        countries.add(0, "United States");
        countries.remove("Canada");
        countries.add(1, "Canada");
        // Final order: Country, United States, Canada, then the rest of the list.
        countries.add(0, "Country");

        return countries;
    }

}
