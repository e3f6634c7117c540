/*
 * Holds one prospect row as the list shows it: its database key, name, phone, email and Base64
 * profile image text. All values are set once in the constructor and read back through getters.
 */
package com.obbemex.shinetab;

public class ProspectListItems {

    int PrimeKey;
    String Name, Mobile, Email, ProfileImage;


    public ProspectListItems(int primeKey, String name, String mobile, String email, String profileImage) {
        PrimeKey = primeKey;
        Name = name;
        Mobile = mobile;
        Email = email;
        ProfileImage = profileImage;
    }

    public int getPrimeKey() {
        return PrimeKey;
    }

    public String getName() {
        return Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getProfileImage() {
        return ProfileImage;
    }



}
