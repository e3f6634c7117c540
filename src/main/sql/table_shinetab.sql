-- User data (datafile.sqlite, shipped as asset table_shinetab.txt).
-- Tables FirstPage.prcNewTablesChecking creates itself (BackupTables, AppointmentsDetails,
-- Prospect*, PreviousPolicies, PremiumDues, PoliciesNEFT, StarPolicies*, GoogleLeads, AllPolicies,
-- ChatBotDetails, FlexiBenefit871, PRMonthlyPension*, PRThreeGeneration*) and the columns it adds
-- with ALTER TABLE (AgencyMaster DOB/MPIN, FamilyMemberMaster PANNumber.., PoliciesOtherDetails
-- Aadhar/Signature, LetterHead ProfileShape..cLogo) are left to it. Screens read several tables
-- with "Select *" by column index, so the column order below matters.

-- licence and settings
CREATE TABLE UnlockInfo (UserName TEXT, MobileNo TEXT, EmailId TEXT, BranchNo TEXT, AgencyCode TEXT, RenewalDate TEXT, DivisionName TEXT, CustomerId TEXT, Key1 TEXT, Key2 TEXT, Device_Key TEXT, CityName TEXT);
CREATE TABLE VersionInfo (AppMajor TEXT, AppMinor TEXT, AppRevision TEXT, ReleaseDate TEXT);
CREATE TABLE LetterHead (ReportHeading TEXT, SubHeading TEXT, Add1 TEXT, Add2 TEXT, Signature TEXT, Extra1 TEXT, Extra12 TEXT);
CREATE TABLE Settings (ReportName TEXT, Offers TEXT, Signature TEXT, Extra1 TEXT);
CREATE TABLE Settingstemp (RateUs TEXT, OnlineBackUp INTEGER, Advertise TEXT);
CREATE TABLE SettingsComm (ShComm INTEGER, AgencyName TEXT, CommTotal INTEGER);
CREATE TABLE SettingsDwnld (SrNo INTEGER, DOBDate TEXT, FUPDate TEXT, NBDate TEXT, BackupDate TEXT);
CREATE TABLE SettingsCLIA (ShCLIA INTEGER, AgencyCode TEXT, AgencyName TEXT);
CREATE TABLE CRMSettings (prmduerem2dybfrem INTEGER, prmdueremtdyrem INTEGER, prmoutstrem INTEGER, laprem INTEGER, lapmonth INTEGER,
  sbduerem INTEGER, sbdueremday INTEGER, matduerem INTEGER, matdueremday INTEGER, bdrem INTEGER, annrem INTEGER, NofPolinMonth INTEGER,
  TotalPrminMonth INTEGER, NofLivesinMonth INTEGER, NoFUP15Days INTEGER, NoNB1Month INTEGER, NoAPP7Days INTEGER, NoPDF7Days INTEGER,
  UnSavedMobiles INTEGER, prmdueremtdysms INTEGER, prmduerem2dybfsms INTEGER, prmoutstsms INTEGER, prmoutstsmsdays INTEGER, sbduesms INTEGER,
  sbduesmsday INTEGER, matduesms INTEGER, matduesmsday INTEGER, SMSSummary INTEGER, IncomAppments INTEGER, InComAppmentsdays INTEGER,
  ComAppments INTEGER, ComAppmentsdays INTEGER, SendSMSSumarryOn TEXT, bdsms INTEGER, annsms INTEGER, ReminderTime TEXT,
  LastComAppDate TEXT, Extra5 TEXT, Extra6 TEXT, Extra7 TEXT, Extra1 INTEGER, Extra2 INTEGER, Extra3 INTEGER, Extra4 INTEGER);
CREATE TABLE SMSSetting (PrimeKey INTEGER, Category TEXT, TextMessage TEXT);
CREATE TABLE WhatsappSetting (PrimeKey INTEGER, Category TEXT, TextMessage TEXT);
CREATE TABLE WhatsappPosters (PrimeKey INTEGER); -- only named in BackupTables: the cloud restore stops at a table that is missing
CREATE TABLE SaveLogins (AgentLoginId TEXT, AgentLoginPwd TEXT);
CREATE TABLE AgencyMPINLogins (AgencyCode TEXT, UserKey TEXT, MobileNo TEXT, MPIN TEXT);
CREATE TABLE MerchantLogins (MerchantId TEXT);
CREATE TABLE ContactUsForm (AboutUs TEXT, FBPage TEXT, Twitter TEXT, LinkedIN TEXT, Instagram TEXT, YouTube TEXT, WhatsApp TEXT,
  Website TEXT, Email TEXT, Phone TEXT, Phone2 TEXT, Address TEXT, Blog TEXT);
CREATE TABLE ClientInfo (Designation TEXT, AgencyYear TEXT, Achievement TEXT, Feedback TEXT);
CREATE TABLE MyClientInfo (SrNo INTEGER, Name TEXT, DOB TEXT, Age TEXT, BloodGroup TEXT, Gender TEXT, MaritialStatus TEXT, DOM TEXT,
  Profession TEXT, Reference TEXT, Mobile TEXT, Whatsapp TEXT, Email TEXT, FullAddress TEXT, Area TEXT);
CREATE TABLE MyTarget (Primekey INTEGER, TargetDate TEXT, TargetName TEXT, TargetType TEXT, TargetAgency TEXT, Policies INTEGER,
  Premium INTEGER, Commision INTEGER, Appointments INTEGER, OnlineMeetings INTEGER, IsDefault TEXT, Extra1 TEXT);
CREATE TABLE TodaysSMS (SrNo INTEGER, ClientName TEXT, PolicyNo TEXT, SMSMessage TEXT, MobileNo TEXT, SendDt TEXT);
CREATE TABLE ClubEntries (SrNo INTEGER, FinYear TEXT, StartDate TEXT, EndDate TEXT, MinLives INTEGER, NetLive INTEGER, InForceLives INTEGER,
  RenComm INTEGER, FYComm INTEGER, ClubStatus TEXT);
CREATE TABLE AppointmentMaster (SrNo INTEGER, Name TEXT, Mobile TEXT, AppDate TEXT, AppNote TEXT, AppTime TEXT, ClosingDate TEXT,
  ClosingNote TEXT, isClosed INTEGER, AppFrom TEXT);

-- as FirstPage creates it, with the MeetType the target screen counts by
CREATE TABLE AppointmentsMaster (PrimeKey INTEGER, Name TEXT, Mobile TEXT, Email TEXT, AppointmentAt TEXT, City TEXT, District TEXT,
  State TEXT, Pincode TEXT, AppType TEXT, StartDate DATE, StartTime TIME, AppDate DATE, AppTime TIME, ClosedDate DATE, ClosedTime TIME,
  RemindOnDate TEXT, RemindOneDayBefore TEXT, RemindTwoDayBefore TEXT, Status TEXT, AppFrom TEXT, MeetType TEXT);

-- agencies, clients, policies
CREATE TABLE AgencyMaster (PrimeKey INTEGER, AgencyName TEXT, AgencyCode TEXT, Extra1 TEXT, MobileNo TEXT, LoginId TEXT, LoginPwd TEXT);
CREATE TABLE FamilyMaster (PrimeKey INTEGER, Extra2 TEXT, FamilyName TEXT, MobileNo TEXT, Extra1 TEXT);
CREATE TABLE FamilyMemberMaster (PrimeKey INTEGER, Family_PrimeKey INTEGER, Prefix TEXT, MemberName TEXT, Sex TEXT, R_DOB TEXT, Age INTEGER,
  WeddedOn TEXT, MobileNo TEXT, EmailId TEXT, Address TEXT, Height TEXT, Weight TEXT, Extra1 TEXT);
CREATE TABLE FamilyMemberMasterUninsured (SrNo INTEGER, Family_PrimeKey INTEGER, cFullName TEXT, cDOB TEXT, cAge TEXT, cBloodGroup TEXT,
  cGender TEXT, cMaritalStatus TEXT, cMarriageDate TEXT, cProfession TEXT, cHeight TEXT, cWeight TEXT, cMobile TEXT, cEmail TEXT,
  cFullAddress TEXT, cAnnualIncome TEXT, cRelationwithHead TEXT);
CREATE TABLE Policies (PrimeKey INTEGER, PolicyNo TEXT, Agency_Primekey INTEGER, Family_PrimeKey INTEGER, LA_Primekey INTEGER, DOC TEXT,
  [Plan] INTEGER, Term INTEGER, PPT INTEGER, PayMode TEXT, SA INTEGER, DABSA INTEGER, FUPDate TEXT, MaturityDate TEXT, TermRiderSA INTEGER,
  CIRSA INTEGER, PWB TEXT, AnnuityOption TEXT, BasicPremium INTEGER, ServiceTaxPer REAL, ServiceTax INTEGER, RiderPremium INTEGER,
  TotalPremium INTEGER, AnnuityMode TEXT, NCO INTEGER, Annuity INTEGER, Status TEXT, NomineeName TEXT, BranchNo TEXT, Extra1 TEXT,
  Extra2 TEXT, Extra3 TEXT);
CREATE TABLE PoliciesOtherDetails (PolicyNo TEXT, Extra1 TEXT, Extra2 TEXT, Extra3 TEXT);
CREATE TABLE PoliciesOnlineDetails (PolicyNo TEXT, LoanAvailable INTEGER, LoanOutstanding INTEGER, InterestDue INTEGER, SurrenderValue INTEGER);
CREATE TABLE PoliciesNACH (PrimeKey INTEGER, PolicyNo TEXT, NACHStatus TEXT);
CREATE TABLE PoliciesGICN (GPrimeKey INTEGER, GPolicyType TEXT, GCompanyName TEXT, GShortCompanyName TEXT, GVehicleRegNo TEXT, GMake TEXT,
  GModel TEXT, GAgency_Primekey INTEGER, GFamily_Primekey INTEGER, GLA_Primekey INTEGER, GPolicyNo TEXT, GDOC TEXT, GPlanName TEXT,
  GPlan TEXT, GTerm INTEGER, GPPT INTEGER, GPayMode TEXT, GFUPDate TEXT, GSA INTEGER, GBasicPremium INTEGER, GGSTAmount INTEGER,
  GTotalPremium INTEGER, GMaturityDate TEXT, GNominee TEXT, GPolicyStatus TEXT, GIsSendSMS TEXT);
CREATE TABLE PoliciesPrivate (Primekey INTEGER, FamilyMaster_PrimeKey INTEGER, PolicyType TEXT, CompanyName TEXT, PolicyNo TEXT,
  HolderName TEXT, DOB TEXT, Age TEXT, MobileNo TEXT, Address TEXT, DOC TEXT, PlanNo TEXT, PlanName TEXT, Term TEXT, PPT TEXT, PayMode TEXT,
  SA TEXT, DABSA TEXT, TermRiderSA TEXT, PWB TEXT, ProposerName TEXT, ProposerAge TEXT, BranchNo TEXT, BasicPremium TEXT, RiderPremium TEXT,
  GSTRate TEXT, GSTAmount TEXT, TotalPremium TEXT, FUPDate TEXT, MaturityDate TEXT, NomineeName TEXT, Status TEXT);
CREATE TABLE FUPUpdate (PolicyNo TEXT, OldFUP TEXT, NewFUP TEXT, chInFUP INTEGER, CommType TEXT, CommAmt INTEGER, UpdateDate TEXT);
CREATE TABLE CommissionFUPUpdate (PolicyNo TEXT, DOC TEXT, OldFUP TEXT, FUPDate TEXT, AgencyCode TEXT, [Plan] INTEGER, Term INTEGER,
  PPT INTEGER, Premium INTEGER, PayMode TEXT, Commission INTEGER, LateFee INTEGER, TotalPremium INTEGER, PendingInst INTEGER,
  Agency_Primekey INTEGER);
CREATE TABLE LapsedPolicies (LA_Primekey INTEGER, PolicyNo TEXT, TotalPremium INTEGER, FUPDate TEXT, Mode TEXT, AgentCode TEXT);
CREATE TABLE BirthdayTable (PolicyNo TEXT, BirthDate TEXT);
CREATE TABLE AnniversaryTable (PolicyNo TEXT, AnniversaryDate TEXT);
-- survival-benefit dues, refilled by CommonFunctions.UpdateSB / UpdateSBCLIA
CREATE TABLE SBTable (PolicyNo TEXT, SBDate TEXT, SBAmt INTEGER);
CREATE TABLE SBTableCLIA (PolicyNo TEXT, SBDate TEXT, SBAmt INTEGER);
CREATE TABLE Utility (PrimeKey INTEGER, Records INTEGER, ImportDate TEXT);
-- team-leader (CLIA) copies of the agent tables
CREATE TABLE AgencyMasterCLIA (PrimeKey INTEGER, AgencyName TEXT, AgencyCode TEXT, Extra1 TEXT, MobileNo TEXT, LoginId TEXT, LoginPwd TEXT, DOB TEXT);
CREATE TABLE FamilyMasterCLIA (PrimeKey INTEGER, Extra2 TEXT, FamilyName TEXT, MobileNo TEXT, Extra1 TEXT);
CREATE TABLE FamilyMemberMasterCLIA (PrimeKey INTEGER, Family_PrimeKey INTEGER, Prefix TEXT, MemberName TEXT, Sex TEXT, R_DOB TEXT,
  Age INTEGER, WeddedOn TEXT, MobileNo TEXT, EmailId TEXT, Address TEXT, Height TEXT, Weight TEXT, Extra1 TEXT, MemPhoto BLOB);
CREATE TABLE PoliciesCLIA (PrimeKey INTEGER, PolicyNo TEXT, Agency_Primekey INTEGER, Family_PrimeKey INTEGER, LA_Primekey INTEGER,
  DOC TEXT, [Plan] INTEGER, Term INTEGER, PPT INTEGER, PayMode TEXT, SA INTEGER, DABSA INTEGER, FUPDate TEXT, MaturityDate TEXT,
  TermRiderSA INTEGER, CIRSA INTEGER, PWB TEXT, AnnuityOption TEXT, BasicPremium INTEGER, ServiceTaxPer REAL, ServiceTax INTEGER,
  RiderPremium INTEGER, TotalPremium INTEGER, AnnuityMode TEXT, NCO INTEGER, Annuity INTEGER, Status TEXT, NomineeName TEXT, BranchNo TEXT,
  Extra1 TEXT, Extra2 TEXT, Extra3 TEXT);
-- rate tables this database carries for the commission, health-plan and provider screens
CREATE TABLE PremiumRates906 (Age INTEGER, Other_M REAL, Other_F REAL, MINOR_M REAL, MINOR_F REAL, PI_M REAL, PI_F REAL);
CREATE TABLE PremiumRatesHealth (PlanNo INTEGER, Age INTEGER, Relation TEXT, Gender TEXT, RateFactor REAL);

-- quotations of the concept screens
-- no QuoDate here: quotation lists join Persons with tables that have one
CREATE TABLE Persons (PrimeKey INTEGER, EntryDate TEXT, UsedFor TEXT, PersonType TEXT, PersonName TEXT, Sex INTEGER, R_DOB TEXT,
  Remarks TEXT, Age INTEGER);
CREATE TABLE PRShinePlans (ShinePlan_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER,
  PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER,
  RiderTotalPremium INTEGER, RiderAllTotal INTEGER, Premium2 INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER,
  PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, MatuDate TEXT, MatuInstYear INTEGER, MatuSettMode TEXT, AnnuOpti INTEGER,
  AnnuMode TEXT, NCO INTEGER, AnnuComm INTEGER, AnnuAmt INTEGER, Rate REAL, Proposer TEXT, PropDOB TEXT, Maturity INTEGER, MatuAge INTEGER,
  BonusRate INTEGER, FAB INTEGER, LoyaltyOption TEXT, isRequired TEXT, Returns INTEGER, LifeAssuredName TEXT, LifeAssuredAge INTEGER,
  LifeAssuredDOB TEXT, Extra1 TEXT, Extra2 TEXT, UnitParameters TEXT, FundType TEXT, ReportName TEXT, PremiumYlySec INTEGER,
  PremiumHlySec INTEGER, PremiumQlySec INTEGER, PremiumMlySec INTEGER, PremiumECSSSSec INTEGER, PremiumSingleSec INTEGER);
CREATE TABLE PRShinePlansRiders (ShinePlanMaster_Primekey INTEGER, ShinePlanDetail_Primekey INTEGER, RiderCode INTEGER, RiderSum INTEGER,
  RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRPremiumCalc (ShinePlan_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER,
  PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER,
  RiderTotalPremium INTEGER, RiderAllTotal INTEGER, Premium2 INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER,
  PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, MatuDate TEXT, MatuInstYear INTEGER, MatuSettMode TEXT, AnnuOpti INTEGER,
  AnnuMode TEXT, NCO INTEGER, AnnuComm INTEGER, AnnuAmt INTEGER, Rate REAL, Proposer TEXT, PropDOB TEXT, Maturity INTEGER, MatuAge INTEGER,
  BonusRate INTEGER, FAB INTEGER, LoyaltyOption TEXT, isRequired TEXT, Returns INTEGER, LifeAssuredName TEXT, LifeAssuredAge INTEGER,
  LifeAssuredDOB TEXT, Extra1 TEXT, Extra2 TEXT, UnitParameters TEXT, FundType TEXT, ReportName TEXT);
CREATE TABLE PRPremiumCalcRiders (ShinePlanMaster_Primekey INTEGER, ShinePlanDetail_Primekey INTEGER, RiderCode INTEGER, RiderSum INTEGER,
  RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRFutureSoch (PrimeKey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER,
  PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER,
  RiderTotalPremium INTEGER, RiderAllTotal INTEGER, Premium2 INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER,
  PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, MatuDate TEXT, MatuInstYear INTEGER, MatuSettMode TEXT, AnnuOpti INTEGER,
  AnnuMode TEXT, NCO INTEGER, AnnuComm INTEGER, AnnuAmt INTEGER, Rate REAL, Proposer TEXT, PropDOB TEXT, Maturity INTEGER, MatuAge INTEGER,
  BonusRate INTEGER, FAB INTEGER, LoyaltyOption TEXT, isRequired TEXT, Returns INTEGER, LifeAssuredName TEXT, LifeAssuredAge INTEGER,
  LifeAssuredDOB TEXT, Extra1 TEXT, Extra2 TEXT, ReportName TEXT, CF_Primekey INTEGER);
CREATE TABLE PRFutureSochRiders (FS_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER,
  RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRChildFuture (PrimeKey INTEGER, QuoDate TEXT, LI_Primekey INTEGER, Proposer_Primekey INTEGER, Sec80CLimit TEXT,
  TaxRebate TEXT, ReportName TEXT, DAB INTEGER, TR INTEGER, UsingPlan TEXT);
CREATE TABLE PRChildFutureDetails (CF_Primekey INTEGER, QuoID INTEGER, DOC TEXT, Plans_Primekey INTEGER, Term INTEGER, PPT INTEGER,
  Mode TEXT, SumAssured INTEGER, BasicPremium INTEGER, RiderPremium INTEGER, TotalPremium INTEGER, ServiceTaxPer REAL, ServiceTaxAmt INTEGER,
  PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumSingle INTEGER, BonusRate INTEGER, FABRate INTEGER,
  MaturityAmount INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRChildFutureRequirement (CF_Primekey INTEGER, QuoID INTEGER, Age INTEGER, Amount INTEGER, Purpose TEXT);
CREATE TABLE PRChildFutureRiders (CF_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER,
  RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRBalVidya (PrimeKey INTEGER, QuoDate TEXT, LI_Primekey INTEGER, Proposer_Primekey INTEGER, Sec80CLimit TEXT, TaxRebate TEXT,
  FirstAmount INTEGER, SecondAmount INTEGER, DAB INTEGER, TR INTEGER, ReportName TEXT);
CREATE TABLE PRBalVidyaPlans (BV_Primekey INTEGER, QuoID INTEGER, DOC TEXT, Plans_Primekey INTEGER, Term INTEGER, PPT INTEGER, Mode TEXT,
  SumAssured INTEGER, BasicPremium INTEGER, ServiceTaxPer REAL, ServiceTaxAmt INTEGER, TotalPremium INTEGER, RiderPremium INTEGER,
  RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumSingle INTEGER,
  BonusRate INTEGER, FABRate INTEGER, MaturityAmount INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRKanyadan (PrimeKey INTEGER, QuoDate TEXT, LI_Primekey INTEGER, Proposer_Primekey INTEGER, UsingPlan TEXT, Sec80CLimit TEXT,
  MarriageAge INTEGER, MarriageFund INTEGER, DAB INTEGER, TR INTEGER, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRCancerSuraksha (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, Gender INTEGER, SAType INTEGER, CoverAmount INTEGER,
  PPT INTEGER, DAB INTEGER, TR INTEGER, Sec80CLimit TEXT, TaxRebate TEXT, UsingPlan TEXT, ReportName TEXT);
CREATE TABLE PRCrorePatiPlan (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, Sec80CLimit TEXT, TaxSlab REAL, RiskCoverAmt TEXT,
  RiskCoverTerm INTEGER, DAB INTEGER, UsingPlan TEXT, QuoType INTEGER, ReportName TEXT);
CREATE TABLE PRCrorePatiPlanDetails (CR_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER,
  PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER,
  RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER,
  PremiumECSSS INTEGER, PremiumSingle INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRCrorePatiPlanRiders (CR_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER,
  RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRAnandUmang (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, PensionAmount INTEGER, RetirementFund INTEGER,
  AnnuityOption INTEGER, PPT INTEGER, DAB INTEGER, TR INTEGER, Extra1 TEXT, Sec80CLimit TEXT, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRDhanVarsha (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, PremiumAmount INTEGER, PremiumTerm INTEGER,
  PensionUpto INTEGER, DAB INTEGER, TR INTEGER, Sec80CLimit TEXT, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRJeevanKhushiya (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, Extra1 INTEGER, Extra2 INTEGER, SingleAmt INTEGER,
  PensionFrom INTEGER, AnnuityOption INTEGER, UsingPlan TEXT, DAB INTEGER, TR INTEGER, Sec80CLimit TEXT, ReportName TEXT);
CREATE TABLE PRJeevanPartner (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, PensionAmount INTEGER, PPT INTEGER, DAB INTEGER,
  TR INTEGER, Extra1 TEXT, Sec80CLimit TEXT, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRJeevanSampatti (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, Child_Primekey INTEGER, PremiumAmount INTEGER,
  PPT INTEGER, PensionFrom INTEGER, UsingPlan TEXT, DAB INTEGER, TR INTEGER, Extra1 TEXT, Sec80CLimit TEXT, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRRetireRelax (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, PremiumAmount INTEGER, PremiumTerm INTEGER,
  PensionUpto INTEGER, DAB INTEGER, TR INTEGER, Sec80CLimit TEXT, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRShineHariyali (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, PensionAmount INTEGER, StartPensionFrom INTEGER,
  AnnuityOption INTEGER, PPT INTEGER, DAB INTEGER, TR INTEGER, Sec80CLimit TEXT, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRYuvaBhartiya (PrimeKey INTEGER, QuoDate TEXT, Persons_Primekey INTEGER, PensionAmount INTEGER, AnnuityOption INTEGER,
  DAB INTEGER, TR INTEGER, Sec80CLimit TEXT, TaxRebate TEXT, ReportName TEXT);
CREATE TABLE PRSpecialUmang (PrimeKey INTEGER);
CREATE TABLE PRSpecialUmangRiders (SpecialUmang_Primekey INTEGER);

-- report work tables
CREATE TABLE forrptTempCashFlow (QuoNo INTEGER, QuoDetailNo INTEGER, PayDate TEXT, Age INTEGER, NormalRiskCover INTEGER,
  AccidentalRiskCover INTEGER, AnnualPremium INTEGER, TaxSaved INTEGER, NettPremium INTEGER, Returns INTEGER, NewLoanAvailable INTEGER,
  TotalLoanAvailable INTEGER, SurrenderValue INTEGER, PrimeKey INTEGER);
CREATE TABLE forrptMSettlment (PrimeKey INTEGER, QuoNo INTEGER, QuoDetailNo INTEGER, InstallmentDate TEXT, Age INTEGER,
  NormalRiskCover INTEGER, AccidentalRiskCover INTEGER, AnnualPremium INTEGER, TaxSaved INTEGER, NettPremium INTEGER,
  ReturnsFromLIC INTEGER, Extra1 INTEGER, Extra2 INTEGER, TotalLoanAvailable INTEGER, NewLoanAvailable INTEGER, SurrenderValue INTEGER);
-- one row per quotation and age, summed over the plans of the quotation
CREATE VIEW QryMSettlement AS SELECT QuoNo, min(InstallmentDate) AS InstallmentDate, Age,
  CAST(round(sum(NormalRiskCover)) AS INTEGER) AS SumOfNormalRiskCover, CAST(round(sum(AccidentalRiskCover)) AS INTEGER) AS SumOfAccidentalRiskCover,
  CAST(round(sum(AnnualPremium)) AS INTEGER) AS SumOfAnnualPremium, CAST(round(sum(TaxSaved)) AS INTEGER) AS SumOfTaxSaved,
  CAST(round(sum(NettPremium)) AS INTEGER) AS SumOfNettPremium, CAST(round(sum(ReturnsFromLIC)) AS INTEGER) AS SumOfReturnsFromLIC,
  CAST(round(sum(Extra1)) AS INTEGER) AS SumOfExtra1, CAST(round(sum(TotalLoanAvailable)) AS INTEGER) AS SumOfTotalLoanAvailable,
  CAST(round(sum(NewLoanAvailable)) AS INTEGER) AS SumOfNewLoanAvailable, CAST(round(sum(SurrenderValue)) AS INTEGER) AS SumOfSV
  FROM forrptMSettlment GROUP BY QuoNo, Age;
CREATE TABLE forrptSpecialBenefit (QuoNo INTEGER, PlanNo INTEGER, PayDate TEXT, Age INTEGER, NormalRiskCover INTEGER,
  AccidentalRiskCover INTEGER, AnnualPremium INTEGER, TaxSaved INTEGER, NettPremium INTEGER, Returns INTEGER, NewLoanAvailable INTEGER,
  TotalLoanAvailable INTEGER, SurrenderValue INTEGER, BasicPremium INTEGER, RidersPremium INTEGER, RCPremium INTEGER,
  AdvancePremium INTEGER, ReturnsAmt INTEGER);
CREATE TABLE forrptSpecialBenefit845 (Age INTEGER, AnnualPremium INTEGER, NettPremium INTEGER, NormalRiskCover INTEGER, Returns INTEGER);
CREATE TABLE forrptPaidUpBenefit (QuoNo INTEGER, PlanNo INTEGER, PayDate TEXT, Age INTEGER, NormalRiskCover INTEGER,
  AccidentalRiskCover INTEGER, AnnualPremium INTEGER, TaxSaved INTEGER, NettPremium INTEGER, Returns INTEGER, NewLoanAvailable INTEGER,
  TotalLoanAvailable INTEGER, SurrenderValue INTEGER, BasicPremium INTEGER, RidersPremium INTEGER, ReturnsAmt INTEGER);
CREATE TABLE forrptFICTempCashFlow (SrNo INTEGER, PolicyNo TEXT, MemberName TEXT, Age INTEGER, Year INTEGER, YearDate TEXT,
  CashIn INTEGER, CashOut INTEGER, Type TEXT, NRiskCover INTEGER, ARiskCover INTEGER, SurrenderValue INTEGER, LoanValue INTEGER,
  PlanTerm TEXT);
CREATE TABLE forrptClubStatusValues (EntryDate TEXT, PolicyNo TEXT, ActDOC TEXT, NewDOC TEXT, PlanNo TEXT, PayMode TEXT,
  LA_PrimeKey INTEGER, Family_PrimeKey INTEGER, SA INTEGER, TotalPremium INTEGER, ModebaseComm INTEGER, PolicyYear INTEGER,
  PolicyType TEXT, YearType TEXT, Extra1 TEXT, Extra2 TEXT, Extra3 TEXT, Extra4 TEXT, Extra5 TEXT, Extra6 TEXT);
CREATE TABLE forrptPensionOption (MasterTable_PrimeKey INTEGER, DetailTable_PrimeKey INTEGER, PrimeKey INTEGER, VestingDate TEXT,
  PlanNo INTEGER, AnnuityOption TEXT, AmountInvested INTEGER, Age INTEGER, AnnuityAmt INTEGER, AnnuityMode TEXT, Extra1 TEXT, Extra2 TEXT);
CREATE TABLE forplan904 (SrNo INTEGER, CName TEXT, Relation TEXT, Gender TEXT, Age INTEGER, IDBPer INTEGER, SA INTEGER, DAB INTEGER, TR INTEGER);

-- plan and rider rows of the concept quotations
CREATE TABLE PRAnandUmangPlans (AU_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRAnandUmangRiders (AU_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRCancerSurakshaPlans (C_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRCancerSurakshaRiders (C_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRDhanVarshaPlans (DV_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRDhanVarshaRiders (DV_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRJeevanKhushiyaPlans (JK_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRJeevanKhushiyaRiders (JK_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRJeevanPartnerPlans (JP_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRJeevanPartnerRiders (JP_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRJeevanSampattiPlans (JS_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRJeevanSampattiRiders (JS_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRKanyadanPlans (K_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRKanyadanRiders (K_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRRetireRelaxPlans (RR_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRRetireRelaxRiders (RR_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRShineHariyaliPlans (SH_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER);
CREATE TABLE PRShineHariyaliRiders (SH_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);
CREATE TABLE PRYuvaBhartiyaPlans (YB_Primekey INTEGER, QuotID INTEGER, CommDate TEXT, Plans_Primekey INTEGER, Term INTEGER, PremTerm INTEGER, PayMode TEXT, SumAssured INTEGER, BasicPrem INTEGER, SertaxRate REAL, SertaxRateAmt INTEGER, TotalPremium INTEGER, RiderTotalPremium INTEGER, RiderAllTotal INTEGER, PremiumYly INTEGER, PremiumHly INTEGER, PremiumQly INTEGER, PremiumMly INTEGER, PremiumECSSS INTEGER, PremiumSingle INTEGER, AnnuOpti INTEGER, AnnuMode TEXT, NCO INTEGER, AnnuAmt INTEGER, Maturity INTEGER, BonusRate INTEGER, FAB INTEGER, MatuInstYear INTEGER, LoyaltyRate INTEGER);
CREATE TABLE PRYuvaBhartiyaRiders (YB_Primekey INTEGER, QuoID INTEGER, RiderCode INTEGER, RiderSum INTEGER, RiderTerm INTEGER, RiderPremTerm INTEGER, RiderPrem REAL, RiderDesc TEXT);

-- rows the screens update but never insert (UnlockInfo stays empty: no licence is shipped)
INSERT INTO VersionInfo VALUES ('1', '0', '1', '');
INSERT INTO LetterHead (ReportHeading, SubHeading, Add1, Add2, Signature, Extra1) VALUES ('', 'Insurance Advisor', '', '', '', '0');
INSERT INTO Settings VALUES ('', 'N', '', '0');
INSERT INTO SettingsComm VALUES (0, '', 0);
INSERT INTO SettingsCLIA VALUES (0, '', '');
INSERT INTO SettingsDwnld (SrNo) VALUES (1);
INSERT INTO CRMSettings VALUES (0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '', 0, 0,
  '00:00', NULL, NULL, NULL, NULL, 0, 0, 0, 0);
INSERT INTO SMSSetting VALUES (0, 'Birthday SMS', 'Dear <NAME>, wishing you a very happy birthday.');
INSERT INTO SMSSetting VALUES (1, 'Anniversary SMS', 'Dear <NAME>, wishing you a happy wedding anniversary.');
INSERT INTO SMSSetting VALUES (2, 'Premium Due SMS', 'Premium for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> of Rs. <BASICPREMAMT> (With GST <PREMIUMAMT>).
Ignore, if Paid Already');
INSERT INTO SMSSetting VALUES (3, 'SB Due SMS', 'Survival benefit of Rs. <SBAMT> for LIC Policy <POLICYNO> (<NAME>) is due on <SBDUEDATE>.');
INSERT INTO SMSSetting VALUES (4, 'Maturity Due SMS', 'LIC Policy <POLICYNO> (<NAME>) matures on <MATDATE>.');
INSERT INTO SMSSetting VALUES (5, 'FUP Update SMS', 'Premium for LIC Policy <POLICYNO> (<NAME>) is received. Next due on <FUPDATE>.');
INSERT INTO SMSSetting VALUES (6, 'Outstanding SMS', 'Premium of Rs. <PREMIUMAMT> for LIC Policy <POLICYNO> (<NAME>) due on <DUEDATE> is outstanding.');
INSERT INTO Utility VALUES (1, 0, NULL);
