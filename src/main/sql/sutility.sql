-- datafilesutility.sqlite (asset sutility.db), read by com.obbemex.shinetab.Database for LoanCalc.
-- The seed rows are plain illustrative factors that let the loan/surrender calculator run; they
-- are not published rates.
CREATE TABLE NewBonus (BonusCat TEXT, YY INTEGER, FromTerm INTEGER, ToTerm INTEGER, FromSA REAL, ToSA REAL, BonusAD REAL, BonusJM REAL);
CREATE TABLE SUR165 (TERM INTEGER, AGE INTEGER, SUMFACTOR REAL);
CREATE TABLE MONEYBACKSURRENDER (PREMIUMPAID INTEGER, PLAN74 REAL, PLAN75 REAL, PLAN93 REAL, PLAN106 REAL, PLAN107 REAL,
  PLAN108 REAL, PLAN123 REAL, PLAN154 REAL, PLAN155 REAL, PLAN156 REAL, PLAN157 REAL);

-- a flat bonus of 40 per thousand sum assured for every bonus category LoanCalc asks for, 1970-2040
INSERT INTO NewBonus
  WITH RECURSIVE y(n) AS (SELECT 1970 UNION ALL SELECT n + 1 FROM y WHERE n < 2040),
  c(cat) AS (VALUES (''), ('WL'), ('EN'), ('JMTC'), ('JSRK'), ('JD'), ('JA'), ('JR'), ('JANU'), ('JT'), ('JM'), ('CC'), ('CF'),
    ('JA186'), ('JB1'), ('MB'), ('JMJS'), ('JS'), ('814'), ('815'), ('817'), ('818'), ('820'), ('821'), ('830'), ('832'), ('833'),
    ('834'), ('836'), ('838'), ('84520'))
  SELECT cat, n, 0, 100, 0, 1000000000000, 40, 40 FROM c, y;
-- accumulated premiums without growth: factor 100 per year paid
INSERT INTO SUR165
  WITH RECURSIVE t(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM t WHERE n < 40),
  a(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM a WHERE n < 80)
  SELECT t.n, a.n, 100 * t.n FROM t, a;
-- paid-up value of 30 per thousand sum assured for each premium paid, at most the sum assured
INSERT INTO MONEYBACKSURRENDER
  WITH RECURSIVE p(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM p WHERE n < 40)
  SELECT n, min(1000, 30 * n), min(1000, 30 * n), min(1000, 30 * n), min(1000, 30 * n), min(1000, 30 * n), min(1000, 30 * n),
    min(1000, 30 * n), min(1000, 30 * n), min(1000, 30 * n), min(1000, 30 * n), min(1000, 30 * n) FROM p;
