/*
 * Holds one contact record, a numeric key plus eight text fields, for AppFromAdapter. Values are
 * set once in the constructor and read back through getters, and the class has no setters.
 */
package com.obbemex.shinetab;

public class AppFromListViewItems {

    int PrimeKey;
    String Name, Mono, Email, Address, City, Distict, State, Pincode;

    /**
     * Arguments are stored as given with no checks, so null values pass through. AppFromAdapter
     * calls equals on city, district, state and pincode when the address is non-null.
     */
    public AppFromListViewItems(int PrimeKey, String Name, String Mono, String Email, String Address, String City, String Distict, String State, String Pincode) {

        this.PrimeKey = PrimeKey;
        this.Name = Name;
        this.Mono = Mono;
        this.Email = Email;
        this.Address = Address;

        this.City = City;
        this.Distict = Distict;
        this.State = State;
        this.Pincode = Pincode;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getName() {
        return Name;
    }

    public String getMono() {
        return Mono;
    }

    public String getEmail() {
        return Email;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getDistict() {
        return Distict;
    }

    public String getState() {
        return State;
    }

    public int getPrimeKey() {
        return PrimeKey;
    }
}
