/*
 * Holds one family member's record exactly as given to its constructor: two integer keys and
 * dozens of text fields covering personal, address, work, health, bank and identity-document
 * details. Values are stored as passed, with no parsing or checks, so numeric-looking data such as
 * age or income stays text and nulls stay null. FamilyMemberAdapter reads the keys, name,
 * relation, contact, gender and profile-image fields to fill rows and to pick edit, policy and
 * delete targets. The fields are package-private, so code in this package may also read or change
 * them directly.
 */
package com.obbemex.shinetab;

public class FamilyMemberListItems {
    /**
     * PrimeKey is the member key the adapter uses to delete ProspectMemberMaster and
     * PreviousPolicies rows; Pros_PrimeKey is what the adapter gives the prospect editor when
     * Relation is Self, and gives the member and policy screens alongside PrimeKey.
     */
    int PrimeKey,Pros_PrimeKey;
    /**
     * Relation and Gender are matched exactly by the adapter, against Self and against Male or
     * Female.
     */
    String Name,Age,Mobile,Email,DOB,BirthPlace,Height,Weight,Abd,Chest,Gender,Maritalstatus,DOM, BloodGroup,Qualification,Relation;
    String IdentificationMark;
    String ResidentialAddress,City,District,State,Nationality;
    String EmployerName,Occupation,OfficeAddress,OfficeCity,OfficeDistrict,OfficeState;
    String LengthofService,AnnualIncome,YearlyIncrement;
    String Diabetes,BloodPressure,BodyDefect,OperationInPast,OperationName,OperationDuration;
    String DiseaseInPast,DiseaseName,DiseaseDuration,AccidentInPast,AccidentName,AccidentDuration;
    String DisabilityInPast,DisabilityType,DisabilityDuration,BankName,BankACNo,BankACType,BankIFSCCode,BankBranch;
    /**
     * Image fields hold text; of these, only ProfileImage is decoded by the adapter, as Base64.
     */
    String PANNo,PANImage,AadharNo,AadharImageFront,AadharImageBack,PassportNo,PassportRenewalDate,PassportImage;
    String DematNumber,SignImage,ProfileImage;

    /**
     * Arguments are positional and all but the first two are String, so two swapped values still
     * compile; note the order name, mobile, email, age, which differs from the field declarations.
     */
    public FamilyMemberListItems(int primeKey, int pros_PrimeKey,
                                 String name, String mobile, String email, String age, String DOB,
                                 String birthPlace, String height, String weight, String abd, String chest,
                                 String gender, String maritalstatus, String DOM, String bloodGroup, String qualification,
                                 String relation, String identificationMark, String residentialAddress, String city,
                                 String district, String state, String nationality, String employerName, String occupation,
                                 String officeAddress, String officeCity, String officeDistrict, String officeState,
                                 String lengthofService, String annualIncome, String yearlyIncrement, String diabetes,
                                 String bloodPressure, String bodyDefect, String operationInPast, String operationName,
                                 String operationDuration, String diseaseInPast, String diseaseName, String diseaseDuration,
                                 String accidentInPast, String accidentName, String accidentDuration, String disabilityInPast,
                                 String disabilityType, String disabilityDuration, String bankName, String bankACNo,
                                 String bankACType, String bankIFSCCode, String bankBranch, String panNo, String panImage,
                                 String aadharNo, String aadharImageFront, String aadharImageBack, String passportNo,
                                 String passportRenewalDate, String passportImage, String dematNumber, String signImage,
                                 String profileImage) {
        // Each argument is stored as given: nothing is trimmed, and null or empty text is kept.
        PrimeKey = primeKey;
        Pros_PrimeKey = pros_PrimeKey;
        Name = name;
        Age = age;
        Mobile = mobile;
        Email = email;
        this.DOB = DOB;
        BirthPlace = birthPlace;
        Height = height;
        Weight = weight;
        Abd = abd;
        Chest = chest;
        Gender = gender;
        Maritalstatus = maritalstatus;
        this.DOM = DOM;
        BloodGroup = bloodGroup;
        Qualification = qualification;
        Relation = relation;
        IdentificationMark = identificationMark;
        ResidentialAddress = residentialAddress;
        City = city;
        District = district;
        State = state;
        Nationality = nationality;
        EmployerName = employerName;
        Occupation = occupation;
        OfficeAddress = officeAddress;
        OfficeCity = officeCity;
        OfficeDistrict = officeDistrict;
        OfficeState = officeState;
        LengthofService = lengthofService;
        AnnualIncome = annualIncome;
        YearlyIncrement = yearlyIncrement;
        Diabetes = diabetes;
        BloodPressure = bloodPressure;
        BodyDefect = bodyDefect;
        OperationInPast = operationInPast;
        OperationName = operationName;
        OperationDuration = operationDuration;
        DiseaseInPast = diseaseInPast;
        DiseaseName = diseaseName;
        DiseaseDuration = diseaseDuration;
        AccidentInPast = accidentInPast;
        AccidentName = accidentName;
        AccidentDuration = accidentDuration;
        DisabilityInPast = disabilityInPast;
        DisabilityType = disabilityType;
        DisabilityDuration = disabilityDuration;
        BankName = bankName;
        BankACNo = bankACNo;
        BankACType = bankACType;
        BankIFSCCode = bankIFSCCode;
        BankBranch = bankBranch;
        PANNo = panNo;
        PANImage = panImage;
        AadharNo = aadharNo;
        AadharImageFront = aadharImageFront;
        AadharImageBack = aadharImageBack;
        PassportNo = passportNo;
        PassportRenewalDate = passportRenewalDate;
        PassportImage = passportImage;
        DematNumber = dematNumber;
        SignImage = signImage;
        ProfileImage = profileImage;
    }

    /**
     * Shown as the row id and used as the member key for deletes and edits.
     */
    public int getPrimeKey() {
        return PrimeKey;
    }

    /**
     * The adapter also deletes appointments whose Name equals this value exactly.
     */
    public String getName() {
        return Name;
    }

    /**
     * Text, not a number; callers that compute with it must parse it themselves.
     */
    public String getAge() {
        return Age;
    }

    /**
     * Shown after a Phone No. label, returned as stored.
     */
    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getDOB() {
        return DOB;
    }

    public String getHeight() {
        return Height;
    }

    public String getWeight() {
        return Weight;
    }

    /**
     * Case matters: the adapter picks a drawable only for the exact values Male and Female.
     */
    public String getGender() {
        return Gender;
    }

    public String getMaritalstatus() {
        return Maritalstatus;
    }

    public String getDOM() {
        return DOM;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getQualification() {
        return Qualification;
    }

    /**
     * Text as stored; callers must parse it before doing arithmetic.
     */
    public String getAnnualIncome() {
        return AnnualIncome;
    }

    /**
     * Null or empty means no photo; any other value is decoded by the adapter as Base64.
     */
    public String getProfileImage() {
        return ProfileImage;
    }

    /**
     * Only the exact value Self sends an edit to the prospect editor instead of the family-member
     * editor.
     */
    public String getRelation() {
        return Relation;
    }

    /**
     * Passed to AddProspect as its PrimeKey when Relation is Self, and otherwise handed on
     * alongside PrimeKey.
     */
    public int getPros_PrimeKey() {
        return Pros_PrimeKey;
    }

    public String getAbd() {
        return Abd;
    }

    public String getBirthPlace() {
        return BirthPlace;
    }

    public String getAccidentDuration() {
        return AccidentDuration;
    }

    public String getChest() {
        return Chest;
    }

    public String getAadharImageBack() {
        return AadharImageBack;
    }

    public String getAadharImageFront() {
        return AadharImageFront;
    }

    public String getAadharNo() {
        return AadharNo;
    }

    public String getAccidentInPast() {
        return AccidentInPast;
    }

    public String getAccidentName() {
        return AccidentName;
    }

    public String getBankACNo() {
        return BankACNo;
    }

    public String getCity() {
        return City;
    }

    public String getIdentificationMark() {
        return IdentificationMark;
    }

    public String getBankBranch() {
        return BankBranch;
    }

    public String getBankACType() {
        return BankACType;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankIFSCCode() {
        return BankIFSCCode;
    }

    public String getBloodPressure() {
        return BloodPressure;
    }

    public String getBodyDefect() {
        return BodyDefect;
    }

    public String getOfficeAddress() {
        return OfficeAddress;
    }

    /**
     * Home address; the work address comes from getOfficeAddress.
     */
    public String getResidentialAddress() {
        return ResidentialAddress;
    }

    /**
     * Office city, kept apart from getCity, which returns the residential one.
     */
    public String getOfficeCity() {
        return OfficeCity;
    }

    public String getOccupation() {
        return Occupation;
    }

    public String getDematNumber() {
        return DematNumber;
    }

    public String getDiabetes() {
        return Diabetes;
    }

    public String getDisabilityDuration() {
        return DisabilityDuration;
    }

    public String getDisabilityInPast() {
        return DisabilityInPast;
    }

    public String getDisabilityType() {
        return DisabilityType;
    }

    public String getDistrict() {
        return District;
    }

    public String getDiseaseDuration() {
        return DiseaseDuration;
    }

    public String getDiseaseInPast() {
        return DiseaseInPast;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public String getOfficeDistrict() {
        return OfficeDistrict;
    }

    public String getOperationDuration() {
        return OperationDuration;
    }

    /**
     * Text as stored; no date parsing happens here.
     */
    public String getPassportRenewalDate() {
        return PassportRenewalDate;
    }

    public String getEmployerName() {
        return EmployerName;
    }

    public String getOfficeState() {
        return OfficeState;
    }

    public String getOperationInPast() {
        return OperationInPast;
    }

    public String getPANImage() {
        return PANImage;
    }

    public String getPassportImage() {
        return PassportImage;
    }

    public String getSignImage() {
        return SignImage;
    }

    public String getYearlyIncrement() {
        return YearlyIncrement;
    }

    public String getLengthofService() {
        return LengthofService;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getOperationName() {
        return OperationName;
    }

    public String getPANNo() {
        return PANNo;
    }

    public String getPassportNo() {
        return PassportNo;
    }

    /**
     * Residential state; the office one comes from getOfficeState.
     */
    public String getState() {
        return State;
    }
}
