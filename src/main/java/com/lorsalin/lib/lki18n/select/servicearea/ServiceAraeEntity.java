package com.lorsalin.lib.lki18n.select.servicearea;

import java.io.Serializable;

/**
 * One service area the user can pick: the name shown in the list and the id of its country.
 * Stored as JSON in the picker's preferences, so it keeps a no-argument constructor and bean
 * accessors.
 */
public class ServiceAraeEntity implements Serializable {

    private String name;

    private String countryId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
}
