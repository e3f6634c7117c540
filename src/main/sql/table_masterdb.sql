-- Master and rate tables of mrtabledb.sqlite (asset table_masterdb.txt), read-only in the app.
-- Rates are per 1000 sum assured a year unless a comment says otherwise.

-- SELECT * readers use positions 1, 2, 4, 5, 7, 8, 11, 12, 25 and 26, so keep this order.
CREATE TABLE PlanMaster (Plans_PrimeKey INTEGER PRIMARY KEY, PlanNo INTEGER, PlanName TEXT, PlanType TEXT,
  MinSA INTEGER, MaxSA INTEGER, MultipleOf INTEGER, MinTerm INTEGER, MaxTerm INTEGER, MinPPT INTEGER, MaxPPT INTEGER,
  isLoanAvialable TEXT, isHousingLoan TEXT, AccDthBenefit TEXT, haveLoyalty TEXT, BonusCode TEXT, FABCode TEXT,
  TermRider TEXT, CriticalIllness TEXT, IsADDB INTEGER, PremiumWaiver TEXT, isRunning TEXT, VestingAge INTEGER,
  Modes TEXT, RateFactor REAL, MinAge INTEGER, MaxAge INTEGER);
-- PlanType: E endowment, M money back, C child plan (term 25 - age), W whole life (term 100 - age), S single premium,
-- T term assurance, H health, A annuity, U unit linked, I premium-led guaranteed income.
-- PlanType A, U and I take the premium as the amount entered; the others are rated from PremiumRates.
INSERT INTO PlanMaster VALUES
(189,189,'Immediate Annuity (old)','A',100000,NULL,1000,0,0,1,1,'FALSE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',0,'FALSE','TRUE',NULL,'P',NULL,30,85),
(818,818,'Pension Plan with Profits','E',100000,NULL,5000,5,35,1,35,'FALSE','FALSE','0','FALSE','B818',NULL,'FALSE','FALSE',0,'FALSE','TRUE',65,'YHQMSP',1.0,20,60),
(827,827,'Endowment with Loyalty Additions','E',200000,NULL,10000,10,20,10,20,'TRUE','FALSE','1','TRUE',NULL,NULL,'TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.05,18,50),
(830,830,'Limited Premium Endowment (9 pay)','E',100000,NULL,5000,16,25,9,25,'TRUE','TRUE','1','FALSE','B830','F830','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.0,8,55),
(850,850,'Deferred Annuity (old)','A',150000,NULL,1000,0,20,1,1,'TRUE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',0,'FALSE','TRUE',NULL,'P',NULL,30,79),
(853,853,'Limited Premium Money Back','M',100000,NULL,5000,13,25,10,22,'TRUE','FALSE','1','FALSE','B853','F853','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.1,18,50),
(855,855,'Term Assurance (old)','T',2500000,NULL,100000,10,40,1,40,'FALSE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'YHQMSP',1.0,18,65),
(856,856,'Single Premium Deferred Pension','S',150000,NULL,5000,10,10,1,1,'FALSE','FALSE','0','FALSE','B856',NULL,'FALSE','FALSE',0,'FALSE','TRUE',70,'P',0.95,25,65),
(857,857,'Immediate Annuity','A',100000,NULL,1000,0,0,1,1,'TRUE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',0,'FALSE','TRUE',NULL,'P',NULL,30,85),
(858,858,'Deferred Annuity','A',150000,NULL,1000,0,12,1,1,'TRUE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',0,'FALSE','TRUE',NULL,'P',NULL,30,79),
(859,859,'Term Assurance','T',5000000,NULL,100000,5,35,1,35,'FALSE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'YHQMSP',1.0,18,65),
(860,860,'Limited Premium Endowment','E',100000,NULL,5000,15,25,10,20,'TRUE','FALSE','1','FALSE','B860','F860','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.0,18,50),
(861,861,'Single or Five Pay Endowment','E',100000,NULL,5000,10,25,1,5,'TRUE','FALSE','0','TRUE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'YHQMSP',1.0,0,60),
(863,863,'Money Back with Half Term Premium','M',200000,NULL,10000,20,40,1,20,'TRUE','FALSE','1','FALSE','B863','F863','TRUE','TRUE',1,'TRUE','TRUE',NULL,'YHQMSP',1.2,0,50),
(865,865,'Guaranteed Income Plan','I',30000,NULL,1000,5,15,1,15,'TRUE','FALSE','1','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'YHQMSP',NULL,3,50),
(866,866,'Single Premium Guaranteed Additions','S',125000,NULL,5000,10,15,1,1,'TRUE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'P',0.95,3,60),
(867,867,'Unit Linked Plan','U',30000,NULL,1000,10,25,1,25,'FALSE','FALSE','1','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'YHQMSP',NULL,0,60),
(868,868,'Limited Premium Endowment (term less 8)','E',100000,NULL,5000,20,25,12,17,'TRUE','FALSE','1','FALSE','B868','F868','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.0,18,50),
(869,869,'Single Premium Guaranteed Additions II','S',125000,NULL,5000,10,18,1,1,'TRUE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'P',0.95,3,60),
(870,870,'Term Assurance with Return of Premium','T',1500000,NULL,100000,10,35,1,35,'FALSE','FALSE','1','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'YHQMSP',4.0,18,65),
(871,871,'Whole Life Guaranteed Additions','W',500000,NULL,25000,30,100,5,16,'TRUE','FALSE','1','FALSE',NULL,NULL,'TRUE','FALSE',1,'TRUE','TRUE',NULL,'YHQMS',0.9,0,65),
(904,904,'Health Plan (hospital cash)','H',100000,NULL,50000,10,35,10,35,'FALSE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',0,'FALSE','FALSE',NULL,'YH',NULL,18,65),
(905,905,'Cancer Cover','H',1000000,5000000,500000,10,30,10,30,'FALSE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',0,'FALSE','TRUE',NULL,'YH',1.0,20,65),
(906,906,'Health Plan (benefit)','H',100000,NULL,50000,10,35,10,35,'FALSE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',0,'FALSE','TRUE',NULL,'YHQM',NULL,18,65),
(914,914,'Endowment Plan','E',100000,NULL,5000,12,35,12,35,'TRUE','TRUE','1','FALSE','B914','F914','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.0,8,55),
(915,915,'Endowment with Whole Life Cover','E',100000,NULL,5000,15,35,15,35,'TRUE','TRUE','1','FALSE','B915','F915','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.1,18,50),
(916,916,'Single Premium Money Back','S',75000,NULL,5000,9,15,1,1,'TRUE','FALSE','0','TRUE',NULL,NULL,'FALSE','FALSE',0,'FALSE','TRUE',NULL,'P',1.0,0,60),
(917,917,'Single Premium Endowment','S',50000,NULL,5000,10,25,1,1,'TRUE','FALSE','0','FALSE','B917','F917','FALSE','FALSE',0,'FALSE','TRUE',NULL,'P',1.0,0,65),
(920,920,'Money Back 20 Years','M',100000,NULL,5000,20,20,15,15,'TRUE','FALSE','1','FALSE','B920','F920','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.25,13,50),
(921,921,'Money Back 25 Years','M',100000,NULL,5000,25,25,20,20,'TRUE','FALSE','1','FALSE','B921','F921','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.25,13,45),
(932,932,'Child Money Back','C',100000,NULL,10000,13,25,13,25,'TRUE','FALSE','0','FALSE','B932','F932','FALSE','FALSE',0,'TRUE','TRUE',NULL,'YHQMS',1.2,0,12),
(933,933,'Limited Premium Endowment (term less 3)','E',200000,NULL,10000,15,25,12,22,'TRUE','FALSE','1','FALSE','B933','F933','TRUE','FALSE',1,'TRUE','TRUE',NULL,'YHQMS',1.0,18,50),
(934,934,'Child Endowment','C',100000,NULL,10000,8,25,3,20,'TRUE','FALSE','0','FALSE','B934','F934','FALSE','FALSE',0,'TRUE','TRUE',NULL,'YHQMS',1.15,0,17),
(936,936,'Limited Premium Endowment','E',100000,NULL,10000,16,25,10,16,'TRUE','FALSE','1','FALSE','B936','F936','TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.05,8,59),
(943,943,'Endowment with Loyalty','E',200000,NULL,10000,10,20,10,20,'TRUE','FALSE','1','TRUE',NULL,NULL,'TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.05,18,50),
(944,944,'Endowment with Loyalty II','E',200000,NULL,10000,10,20,10,20,'TRUE','FALSE','1','TRUE',NULL,NULL,'TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.05,18,50),
(945,945,'Whole Life Money Back','W',200000,NULL,25000,45,100,15,30,'TRUE','FALSE','1','FALSE','B945','F945','TRUE','FALSE',1,'TRUE','TRUE',NULL,'YHQMS',0.95,0,55),
(947,947,'Money Back with Loyalty','M',100000,NULL,5000,14,20,10,16,'TRUE','FALSE','1','TRUE',NULL,NULL,'TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.2,0,55),
(948,948,'Money Back with Loyalty II','M',100000,NULL,5000,14,20,10,16,'TRUE','FALSE','1','TRUE',NULL,NULL,'TRUE','FALSE',1,'TRUE','TRUE',NULL,'YHQMS',1.2,0,50),
(951,951,'Endowment with Loyalty III','E',100000,NULL,5000,10,15,10,15,'TRUE','FALSE','1','TRUE',NULL,NULL,'TRUE','FALSE',1,'FALSE','TRUE',NULL,'YHQMS',1.05,18,50),
(955,955,'Term Assurance','T',2500000,NULL,100000,10,40,1,40,'FALSE','FALSE','0','FALSE',NULL,NULL,'FALSE','FALSE',1,'FALSE','TRUE',NULL,'YHQMSP',1.0,18,65);

CREATE TABLE PlanMasterDesc (Plan INTEGER, PDetails TEXT);
INSERT INTO PlanMasterDesc SELECT PlanNo, PlanName || CASE PlanType
  WHEN 'E' THEN ': sum assured with vested bonus paid at maturity, life cover throughout the term.'
  WHEN 'M' THEN ': part of the sum assured paid back during the term, the rest with bonus at maturity.'
  WHEN 'C' THEN ': child plan maturing at age 25.'
  WHEN 'W' THEN ': yearly survival benefit after the premium paying term, cover up to age 100.'
  WHEN 'S' THEN ': one premium, benefits paid at maturity.'
  WHEN 'T' THEN ': pure risk cover, paid on death within the term.'
  WHEN 'H' THEN ': health cover, benefits on the insured events.'
  WHEN 'A' THEN ': pension for life bought with one purchase price.'
  WHEN 'U' THEN ': premiums invested in units of the chosen fund.'
  ELSE ': guaranteed income and terminal benefit bought with the premiums.' END FROM PlanMaster;

-- Rate per 1000 SA a year. Rate2 (gender) and SAType are set only where the rate depends on them.
CREATE TABLE PremiumRates (Plans_Primekey INTEGER, Age INTEGER, Term INTEGER, PPT INTEGER, SAType TEXT, Rate2 TEXT, Rate REAL);
-- PPT choices per plan: PPT = CAST(Term * m AS INTEGER) - s; m NULL means every PPT from MinPPT to MaxPPT.
INSERT INTO PremiumRates
WITH RECURSIVE n(v) AS (SELECT 0 UNION ALL SELECT v + 1 FROM n WHERE v < 100),
rule(p, m, s) AS (VALUES (818,1,0),(818,0,-1),(827,1,0),(830,1,0),(830,0,-9),(853,1,3),(855,0,-1),(855,1,10),(855,1,5),
  (855,1,0),(856,0,-1),(859,1,0),(859,0,-1),(859,0,-5),(859,0,-10),(860,1,5),(861,0,-1),(861,0,-5),(863,0.5,0),(863,0,-1),
  (866,0,-1),(868,1,8),(869,0,-1),(870,1,0),(870,0,-1),(871,NULL,NULL),(905,1,0),(914,1,0),(915,1,0),(916,0,-1),(917,0,-1),
  (920,0,-15),(921,0,-20),(932,1,0),(933,1,3),(934,1,5),(936,1,6),(936,1,9),(943,1,0),(944,1,0),(945,0,-15),(945,0,-20),
  (945,0,-25),(945,0,-30),(947,1,4),(948,1,4),(951,1,0),(955,0,-1),(955,1,10),(955,1,5),(955,1,0)),
grid AS (SELECT pm.PlanNo p, pm.PlanType t, pm.RateFactor f, a.v age, tm.v term,
    CASE WHEN r.m IS NULL THEN pp.v ELSE CAST(tm.v * r.m AS INTEGER) - r.s END ppt
  FROM PlanMaster pm JOIN rule r ON r.p = pm.PlanNo JOIN n a ON a.v BETWEEN pm.MinAge AND pm.MaxAge
  JOIN n tm ON tm.v BETWEEN pm.MinTerm AND pm.MaxTerm JOIN n pp ON pp.v = CASE WHEN r.m IS NULL THEN pp.v ELSE 0 END
  WHERE CASE pm.PlanType WHEN 'W' THEN a.v + tm.v = 100 WHEN 'C' THEN a.v + tm.v = 25
    WHEN 'T' THEN a.v + tm.v <= 80 WHEN 'H' THEN a.v + tm.v BETWEEN 50 AND 75 ELSE a.v + tm.v <= 75 END
    AND (r.m IS NOT NULL OR pp.v BETWEEN pm.MinPPT AND pm.MaxPPT)),
opt(p, sa, g, x) AS (SELECT PlanNo, NULL, NULL, 1.0 FROM PlanMaster WHERE PlanNo NOT IN (855, 955, 905, 863)
  UNION ALL SELECT 863, NULL, 'Male', 1.0 UNION ALL SELECT 863, NULL, 'Female', 0.95
  UNION ALL SELECT 905, s.sa, g.g, s.x * g.x FROM (SELECT '0' sa, 1.0 x UNION ALL SELECT '1', 1.2) s,
    (SELECT 'Male' g, 1.0 x UNION ALL SELECT 'Female', 0.9) g
  UNION ALL SELECT pl.p, s.sa, g.g, s.x * g.x FROM (SELECT 855 p UNION ALL SELECT 955) pl,
    (SELECT 'Option I- Non-Smoker' sa, 1.0 x UNION ALL SELECT 'Option I- Smoker', 1.5
     UNION ALL SELECT 'Option II- Non-Smoker', 1.3 UNION ALL SELECT 'Option II- Smoker', 1.9) s,
    (SELECT 'Male' g, 1.0 x UNION ALL SELECT 'Female', 0.85) g)
SELECT DISTINCT grid.p, age, term, ppt, opt.sa, opt.g, ROUND(f * opt.x * CASE t
    WHEN 'T' THEN (0.4 + age * age / 1000.0) * CASE ppt WHEN 1 THEN term * 0.6 ELSE term * 1.0 / ppt END
    WHEN 'H' THEN 1.5 + age * age / 250.0
    ELSE 1000.0 * (term + 10) / (ppt * (term + 20)) + age * age / 400.0 + term / 10.0 END, 2)
FROM grid JOIN opt ON opt.p = grid.p WHERE ppt BETWEEN 1 AND term;
CREATE INDEX idxPremiumRates ON PremiumRates (Plans_Primekey, Term, PPT, Age);

-- Simple reversionary bonus per 1000 SA a year, by SA and term band (FrmAge/ToAge null: any age).
CREATE TABLE BonusRates (BonusCode TEXT, FrmSA INTEGER, ToSA INTEGER, FrmTerm INTEGER, ToTerm INTEGER,
  FrmAge INTEGER, ToAge INTEGER, BonusRate REAL);
INSERT INTO BonusRates SELECT p.BonusCode, b.fs, b.ts, b.ft, b.tt, NULL, NULL, b.r FROM PlanMaster p,
  (SELECT 0 fs, 499999 ts, 1 ft, 14 tt, 38 r UNION ALL SELECT 0, 499999, 15, 19, 42 UNION ALL SELECT 0, 499999, 20, 100, 46
   UNION ALL SELECT 500000, NULL, 1, 14, 40 UNION ALL SELECT 500000, NULL, 15, 19, 44 UNION ALL SELECT 500000, NULL, 20, 100, 48) b
  WHERE p.BonusCode IS NOT NULL;

-- Final additional bonus per 1000 SA by SA band and years of premium paid. Readers of FABRates.* take
-- column 4 as the rate, so Rate stays fifth.
CREATE TABLE FABRates (FABCode TEXT, SAFrom INTEGER, SATo INTEGER, PremiumPaidFrom INTEGER, Rate REAL, PremiumPaidTo INTEGER);
INSERT INTO FABRates SELECT p.FABCode, f.sf, f.st, f.pf, f.r, f.pt FROM PlanMaster p,
  (SELECT 0 sf, 499999 st, 10 pf, 10 r, 14 pt UNION ALL SELECT 0, 499999, 15, 25, 19 UNION ALL SELECT 0, 499999, 20, 40, 24
   UNION ALL SELECT 0, 499999, 25, 60, NULL UNION ALL SELECT 500000, NULL, 10, 15, 14 UNION ALL SELECT 500000, NULL, 15, 35, 19
   UNION ALL SELECT 500000, NULL, 20, 50, 24 UNION ALL SELECT 500000, NULL, 25, 75, NULL) f
  WHERE p.FABCode IS NOT NULL;

-- High sum assured rebate in % of the tabular rate; YearFrom/YearTo is the age band. The term plans
-- 855/955 are read with SAOption 'Option I'.
CREATE TABLE SARebate (Plans_Primekey INTEGER, SAFrom INTEGER, SATo INTEGER, PPTFrom INTEGER, PPTTo INTEGER,
  YearFrom INTEGER, YearTo INTEGER, SAOption TEXT, SARebate REAL);
INSERT INTO SARebate SELECT p.PlanNo, r.sf, r.st, 1, 100, 0, 100, CASE WHEN p.PlanNo IN (855, 955) THEN 'Option I' END, r.r
  FROM PlanMaster p, (SELECT 'S' k, 200000 sf, 499999 st, 2 r UNION ALL SELECT 'S', 500000, 999999, 3
    UNION ALL SELECT 'S', 1000000, NULL, 4 UNION ALL SELECT 'T', 5000000, 9999999, 5 UNION ALL SELECT 'T', 10000000, NULL, 10) r
  WHERE p.RateFactor IS NOT NULL AND p.PlanType <> 'H' AND r.k = CASE p.PlanType WHEN 'T' THEN 'T' ELSE 'S' END;

-- Rebate in % on the yearly amount for the payment mode (negative: loading). Plans_Primekey 0 holds the
-- default; the annuity plans carry their pension-mode reductions.
CREATE TABLE ModeRebate (Plans_Primekey INTEGER, Mode TEXT, Rebate REAL);
INSERT INTO ModeRebate VALUES (0,'Y',2),(0,'H',1),(0,'Q',0),(0,'M',0),(0,'S',0),(0,'P',0);
INSERT INTO ModeRebate SELECT p.PlanNo, m.m, m.r FROM PlanMaster p,
  (SELECT 'Y' m, 0 r UNION ALL SELECT 'H', 2.24 UNION ALL SELECT 'Q', 3.34 UNION ALL SELECT 'M', 4.06) m WHERE p.PlanType = 'A';

CREATE TABLE RiderMaster (RiderID INTEGER PRIMARY KEY, RiderName TEXT, RiderShortName TEXT);
INSERT INTO RiderMaster VALUES (1,'Accidental Death and Disability Benefit Rider','ADDB Rider'),(2,'Term Assurance Rider','Term Rider'),
  (3,'Premium Waiver Benefit Rider','PWB Rider'),(4,'Critical Illness Rider','CI Rider'),(6,'Accident Benefit Rider','AB Rider');

-- Rider rates by age and term band: per 1000 rider SA a year (1 ADDB, 2 term, 4 critical illness);
-- for 3 (premium waiver) in % of the yearly basic premium, the term being the PPT.
CREATE TABLE RiderRates (RiderID INTEGER, AgeFrom INTEGER, AgeTo INTEGER, TermFrom INTEGER, TermTo INTEGER, Rate REAL);
INSERT INTO RiderRates VALUES (1, 0, 100, 1, 100, 0.5);
INSERT INTO RiderRates WITH RECURSIVE n(v) AS (SELECT 0 UNION ALL SELECT v + 1 FROM n WHERE v < 70)
  SELECT 2, a.v, a.v, t.v, t.v, ROUND(0.4 + a.v * a.v / 1000.0 + t.v / 40.0, 2) FROM n a, n t WHERE a.v >= 18 AND t.v BETWEEN 5 AND 40
  UNION ALL SELECT 3, a.v, a.v, t.v, t.v, ROUND(0.3 + a.v * a.v / 2000.0 + t.v / 10.0, 2) FROM n a, n t WHERE a.v >= 18 AND a.v <= 60 AND t.v BETWEEN 1 AND 40
  UNION ALL SELECT 4, v, v, 1, 100, ROUND(1.0 + v * v / 500.0, 2) FROM n WHERE v >= 18 AND v <= 65;

-- Guaranteed additions per 1000 SA a year; SAType is the death benefit option of 866/869.
CREATE TABLE GARates (Plans_Primekey INTEGER, SAType INTEGER, TermFrom INTEGER, TermTo INTEGER, Rate REAL);
INSERT INTO GARates VALUES (866,0,10,15,50),(866,1,10,15,45),(869,0,10,14,55),(869,0,15,17,60),(869,0,18,25,65),
  (869,1,10,14,50),(869,1,15,17,55),(869,1,18,25,60),(871,NULL,1,100,40);

-- Plan 865 per option and PPT: maturity SA in multiples of the yearly premium, yearly income and
-- terminal benefit in % of the yearly premium.
CREATE TABLE Plan865Rates (Opt TEXT, PPT INTEGER, MSARate REAL, GIBRate REAL, GTBRate REAL);
INSERT INTO Plan865Rates VALUES ('A',1,1.25,8,0),('A',5,5.5,11,0),('A',10,11,12,0),('A',15,16.5,13,0),
  ('B',1,1.25,6.5,0),('B',5,5.5,9,0),('B',10,11,10,0),('B',15,16.5,11,0),('C',1,1.25,6,60),('C',5,5.5,8,300),
  ('C',10,11,9,600),('C',15,16.5,10,900),('D',1,1.25,0,180),('D',5,5.5,0,800),('D',10,11,0,1700),('D',15,16.5,0,2600);

CREATE TABLE AnnuityOption (PrimeKey INTEGER PRIMARY KEY, Plans_PrimeKey INTEGER, AnnuityOption TEXT);
INSERT INTO AnnuityOption SELECT p.b + o.k, p.p, o.t FROM (SELECT 189 p, 127 b UNION ALL SELECT 858, 137 UNION ALL SELECT 857, 149) p,
  (SELECT 0 k, 'Annuity for life' t UNION ALL SELECT 1, 'Annuity certain for 5 years and life thereafter'
   UNION ALL SELECT 2, 'Annuity certain for 10 years and life thereafter' UNION ALL SELECT 3, 'Annuity certain for 15 years and life thereafter'
   UNION ALL SELECT 4, 'Annuity certain for 20 years and life thereafter' UNION ALL SELECT 5, 'Annuity for life with return of purchase price'
   UNION ALL SELECT 6, 'Annuity increasing 3% a year' UNION ALL SELECT 7, 'Joint life annuity, 50% to the survivor'
   UNION ALL SELECT 8, 'Joint life annuity, 100% to the survivor' UNION ALL SELECT 9, 'Joint life annuity with return of purchase price'
   UNION ALL SELECT 10, 'Deferred annuity for single life' UNION ALL SELECT 11, 'Deferred annuity for joint life') o
  WHERE o.k <= CASE p.p WHEN 189 THEN 9 ELSE 11 END;

-- Yearly annuity per 1000 purchase price by option and age.
CREATE TABLE AnnuityRates (AnnuityOption INTEGER, Age INTEGER, Rate REAL);
INSERT INTO AnnuityRates WITH RECURSIVE n(v) AS (SELECT 18 UNION ALL SELECT v + 1 FROM n WHERE v < 100)
  SELECT a.PrimeKey, n.v, ROUND(c.b + c.s * (n.v - 30), 2) FROM AnnuityOption a
  JOIN (SELECT 0 k, 60 b, 0.9 s UNION ALL SELECT 1, 59, 0.85 UNION ALL SELECT 2, 58, 0.75 UNION ALL SELECT 3, 56, 0.6
   UNION ALL SELECT 4, 54, 0.45 UNION ALL SELECT 5, 52, 0.15 UNION ALL SELECT 6, 45, 0.8 UNION ALL SELECT 7, 56, 0.7
   UNION ALL SELECT 8, 52, 0.6 UNION ALL SELECT 9, 50, 0.12 UNION ALL SELECT 10, 58, 0.5 UNION ALL SELECT 11, 55, 0.4) c
  ON c.k = a.PrimeKey - CASE a.Plans_PrimeKey WHEN 189 THEN 127 WHEN 858 THEN 137 ELSE 149 END, n;

-- Agent commission in % of the premium by PPT band, mode and policy year. Mode P: single premium;
-- mode B: bonus commission in % of the first-year commission.
CREATE TABLE CommissionRates (Plans_Primekey INTEGER, frmterm INTEGER, toterm INTEGER, mode TEXT, frmpolicyyear INTEGER,
  topolicyyear INTEGER, Rate REAL);
INSERT INTO CommissionRates SELECT p.PlanNo, t.f, t.t, m.m, y.f, y.t, CASE y.f WHEN 1 THEN t.r ELSE y.r END
  FROM PlanMaster p, (SELECT 'Y' m UNION ALL SELECT 'H' UNION ALL SELECT 'Q' UNION ALL SELECT 'M' UNION ALL SELECT 'S') m,
  (SELECT 1 f, 11 t, 15 r UNION ALL SELECT 12, 14, 20 UNION ALL SELECT 15, 100, 25) t,
  (SELECT 1 f, 1 t, 0 r UNION ALL SELECT 2, 3, 7.5 UNION ALL SELECT 4, 100, 5) y
  WHERE p.PlanType NOT IN ('A', 'S');
INSERT INTO CommissionRates SELECT PlanNo, 1, 100, 'P', 1, 1, 2 FROM PlanMaster;
INSERT INTO CommissionRates SELECT PlanNo, 1, 100, 'B', 1, 1, 40 FROM PlanMaster WHERE PlanType NOT IN ('A', 'S');

-- Medical requirement by age and total sum assured ('Nil': no medical examination).
CREATE TABLE MedicalRules (AgeFrom INTEGER, AgeTo INTEGER, SAFrom INTEGER, SATo INTEGER, Requirement TEXT);
INSERT INTO MedicalRules VALUES (0,17,0,1000000,'Nil'),(0,17,1000001,NULL,'MER'),
  (18,35,0,2500000,'Nil'),(18,35,2500001,5000000,'MER'),(18,35,5000001,10000000,'MER, FMR, ECG, SBT-13'),
  (18,35,10000001,NULL,'MER, FMR, ECG, SBT-13, HIV, Lipidogram'),
  (36,45,0,1000000,'Nil'),(36,45,1000001,2500000,'MER'),(36,45,2500001,5000000,'MER, FMR, ECG'),
  (36,45,5000001,NULL,'MER, FMR, ECG, SBT-13, HIV, Lipidogram'),
  (46,50,0,500000,'Nil'),(46,50,500001,2500000,'MER, FMR, ECG'),(46,50,2500001,NULL,'MER, FMR, TMT, SBT-13, HIV, Lipidogram'),
  (51,120,0,300000,'MER'),(51,120,300001,1000000,'MER, FMR, ECG, SBT-13'),(51,120,1000001,NULL,'MER, FMR, TMT, SBT-13, HIV, Lipidogram');

-- MDRT, COT (3 x MDRT) and TOT (6 x MDRT) first-year premium and commission needed per year.
CREATE TABLE MCTConditions (cYear TEXT, ConType TEXT, ConPremium INTEGER, ConCommission INTEGER);
INSERT INTO MCTConditions WITH RECURSIVE y(v) AS (SELECT 2010 UNION ALL SELECT v + 1 FROM y WHERE v < 2035)
  SELECT v, t.t, (400000 + 20000 * (v - 2010)) * t.x, (100000 + 5000 * (v - 2010)) * t.x FROM y,
  (SELECT 'MDRT' t, 1 x UNION ALL SELECT 'COT', 3 UNION ALL SELECT 'TOT', 6) t;

-- Club membership rules per financial year ("2023-2024").
CREATE TABLE ClubRules (FinYear TEXT, Club TEXT, MinLives INTEGER, NetLives INTEGER, InForceLives INTEGER, RenComm REAL, FYComm REAL);
INSERT INTO ClubRules WITH RECURSIVE y(v) AS (SELECT 2010 UNION ALL SELECT v + 1 FROM y WHERE v < 2035)
  SELECT v || '-' || (v + 1), c.c, c.l, c.n, c.i, c.r, c.f FROM y,
  (SELECT 'Branch Manager' c, 12 l, 10 n, 40 i, 25000 r, 40000 f UNION ALL SELECT 'Divisional Manager', 18, 15, 60, 50000, 75000
   UNION ALL SELECT 'Zonal Manager', 24, 20, 80, 100000, 150000 UNION ALL SELECT 'Chairman', 36, 30, 120, 200000, 300000) c;
