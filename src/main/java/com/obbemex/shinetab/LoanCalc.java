/*
 * Computes a policy's paid-up value, bonus, surrender amount and loan amount from the string
 * fields of a Policy, and renders them into PolicyTemplate.policyDetailsHtml. DoSurrender is the
 * entry point. It parses the policy, takes whole years from the doc-to-fup span into Counts, picks
 * a plan label from the numeric plan number and calls AddBonusForPlan. AddBonusForPlan looks up a
 * bonus rate and calls AddPlanBonus, which applies plan-specific bonus formulas and calls
 * ComputeSurrenderValues. The stages pass results through shared fields, not return values:
 * instance fields such as Counts, Bonus, LastBonus, AccumulatedSum, SumAssured, result and
 * planHash, and static fields that every instance shares. ChangeDateFormat and IsValidDate
 * normalise date strings to dd/MM/yyyy.
 */
package com.obbemex.shinetab;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class LoanCalc {
   /**
    * Holds the rate most recently returned by logic.edb.getNewBonusRate. Because it is static,
    * every lookup in any instance overwrites it. StepUp reads it at once, so the value only has
    * meaning between a lookup and the next statement.
    */
   public static double BonusRate = 0.0D;
   /**
    * Scratch string with two uses. AddPlanBonus, AddBonusForPlan and ComputeSurrenderValues store
    * policy.planNo in it to compare against plan numbers. ComputeSurrenderValues and DoSurrender
    * later overwrite it with the filled HTML, which DoSurrender returns. Code that reads it
    * mid-calculation may see either kind of text.
    */
   String result = "";
   /**
    * FNV-1a hash of the string held in result. AddPlanBonus and AddBonusForPlan store it so that
    * the second decision tree in each method branches on the same value as the first.
    */
   long planHash = 0L;
   /**
    * Bonus amount that feeds TotalBonus and the surrender formulas. It is set from sum assured
    * times the looked-up rate over 1000, replaced by flat per-year formulas, or added to by the
    * compounding loops in AddPlanBonus. None of these reset it first.
    */
   double Bonus = 0.0D;
   /**
    * Parsed from policy.sumass in DoSurrender. One branch of AddPlanBonus divides it by 6 in
    * place. Every later formula in the same instance then sees the reduced figure, including
    * repeated entries into that branch.
    */
   double SumAssured = 0.0D;
   /**
    * Parsed from policy.ppt. It caps the counted years in the proportional paid-up formulas and is
    * their denominator. It is also a key in the SURRENDERVALUE and WHOLELIFESURRENDER lookups and
    * picks the loan percentage tier.
    */
   double Ppt = 0.0D;
   /**
    * Whole years taken from the Years field of the fup-to-doc span; the int cast truncates. It
    * drives the 3-year and 5-year tests, the number of compounding years, and the PREMIUMPAID, PPT
    * and TERM keys of the table lookups.
    */
   public int Counts;
   /**
    * Parsed from policy.ppt for plans 149, 815 and 915, and from policy.term for every other plan.
    * ComputeSurrenderValues uses it for the final-year test, the rounded TERM lookup key and the
    * Term 12, 16 and 20 deductions.
    */
   double Term = 0.0D;
   /**
    * Parsed from policy.premium. The SUR165 factor paths overwrite it with SumAssured / 250. The
    * 90% and 70% surrender figures in ComputeSurrenderValues are taken from it.
    */
   double Premium = 0.0D;
   /**
    * Loan amount shown as {loanamt}. It is static, so it keeps the value from the last calculation
    * in any instance. DoSurrender replaces whatever ComputeSurrenderValues left with 90% of
    * SurrenderAmount before it renders.
    */
   public static double LoanVal;
   /**
    * Surrender amount shown as {surval}. ComputeSurrenderValues writes it, or DoSurrender writes
    * it directly on the factor path. ComputeSurrenderValues adds 109 to it whenever it is nonzero.
    */
   public static double SurrenderAmount;
   /**
    * Rounded Bonus times Counts, or a flat 50 per year in one branch. It feeds the surrender
    * formulas that apply a table rate to TotalBonus plus PaidUpValue.
    */
   public static double TotalBonus;
   /**
    * Paid-up value shown as {paidup}. ComputeSurrenderValues computes it per plan and then
    * combines it with a bonus term to get SurrenderAmount.
    */
   public static double PaidUpValue;
   /**
    * Running total for the compounding loops in AddPlanBonus, which restart it at SumAssured. On
    * the SUR165 factor paths it instead holds Premium / 100 times the looked-up factor.
    */
   double AccumulatedSum = 0.0D;
   /**
    * Copy of Bonus taken right after each rate-based bonus calculation. The flat and compounding
    * formulas change Bonus but not this field, so the final-year discount in
    * ComputeSurrenderValues works from the rate-based figure.
    */
   double LastBonus = 0.0D;

   /**
    * Runs the whole calculation for one policy. It returns the rendered HTML, or a fixed message
    * if anything inside the try throws. The parses of ppt, term, sumass, premium and doc, and the
    * span calculations, all come before the try, so malformed values there propagate to the
    * caller. The method writes back into the passed Policy (term and fup) and fills the static
    * result fields. It never resets Bonus or AccumulatedSum, so a reused instance adds onto values
    * left by an earlier call.
    */
   public String DoSurrender(Policy policy) {
      String PlanName = "";
      if (policy.planNo == "149" | policy.planNo == "178") {
         // Writes ppt over term on the caller's Policy object. The later term parse, the rate
         // lookups and the rendered {term} then all use the ppt value.
         policy.term = policy.ppt;
      }

      // Both parses throw NumberFormatException on null or non-numeric text. They sit outside the
      // try, so the fallback message does not cover them.
      if (policy.planNo.equals("149") | policy.planNo.equals("815") | policy.planNo.equals("915")) {
         this.Term = Double.parseDouble(policy.ppt);
      } else {
         this.Term = Double.parseDouble(policy.term);
      }

      // A null or non-numeric ppt, sumass or premium throws out of DoSurrender here instead of
      // producing the fallback message.
      this.Ppt = Double.parseDouble(policy.ppt);
      this.SumAssured = Double.parseDouble(policy.sumass);
      this.Premium = Double.parseDouble(policy.premium);
      // doc must be in dd/MM/yyyy form, or Joda throws IllegalArgumentException, again outside the
      // try.
      DateTime doc = DateTime.parse(policy.doc, DateTimeFormat.forPattern("dd/MM/yyyy"));
      if (policy.fup == "All Premiums Paid" || policy.fup == "00/00/0000") {
         // Replaces fup on the Policy with doc plus Ppt whole years; the cast truncates, so a Ppt
         // of 15.0 adds 15 years. The formatted text is already two-digit dd/MM/yyyy, so
         // ChangeDateFormat validates it and returns it unchanged.
         policy.fup = this.ChangeDateFormat(doc.plusYears((int)this.Ppt).toString("dd'/'MM'/'yyyy"), true);
      }

      // A fup that does not match dd/MM/yyyy throws here, before the try.
      DateTime fup = DateTime.parse(policy.fup, DateTimeFormat.forPattern("dd/MM/yyyy"));
      DateExtension.DateEnum span = new DateExtension.DateEnum();
      // The Years field of span becomes Counts. The same object is passed down to
      // ComputeSurrenderValues, whose premium-based branch adjusts its Months and Years in place.
      span = DateExtension.Difference(policy.fup, policy.doc);
      DateExtension.DateEnum span1 = new DateExtension.DateEnum();
      DateTime today = DateTime.now();
      // span1 runs from doc to the current date. It travels to ComputeSurrenderValues as
      // spanToday, where only its Years field is read.
      span1 = DateExtension.Difference(today.toString("dd'/'MM'/'yyyy"), policy.doc);
      // The cast truncates toward zero, so a Years value of 7.5 gives Counts 7.
      this.Counts = (int)span.Years;

      try {
         // This is inside the try, so a plan number that is not a plain integer throws
         // NumberFormatException and produces the fallback message.
         int planNumber = Integer.parseInt(policy.planNo);
         // Plan numbers are split into ranges. Plans up to 152 get AddBonusForPlan calls here with
         // a label per group. Plans from 153 to 186, 187 to 821 and above 821 only choose a
         // PlanName. Every plan except 165 gets one more AddBonusForPlan call after this dispatch.
         if (planNumber <= 152) {
            // Plans up to 8 get a call with an empty label, including zero and negative numbers,
            // except 2, 5 and 8. Those three get only the call after the dispatch.
            if (planNumber <= 8) {
               if (planNumber != 2 && planNumber != 5 && planNumber != 8) {
                  this.AddBonusForPlan(policy, false, "", 1, doc, today, span1, span);
               }
            } else {
               // For plans 9 to 122, the switch adds a group-specific call. The EN call after the
               // switch then runs for every plan in the range, including the cases that only
               // break.
               if (planNumber <= 122) {
                  switch(planNumber) {
                  // These plans make no call inside the switch, but they still get the EN call and
                  // the later ones.
                  case 14:
                  case 17:
                  case 27:
                  case 28:
                  case 34:
                  case 35:
                  case 36:
                  case 37:
                  case 38:
                  case 39:
                  case 40:
                  case 41:
                  case 42:
                  case 49:
                  case 50:
                  case 54:
                  case 66:
                  case 77:
                  case 78:
                  case 79:
                  case 80:
                  case 81:
                  case 84:
                  case 85:
                  case 86:
                  case 87:
                  case 90:
                  case 91:
                  case 92:
                  case 95:
                  case 101:
                  case 102:
                  case 103:
                  case 109:
                  case 110:
                     break;
                  // These plans call with an empty label, so the rate lookup receives an empty
                  // PlanName.
                  case 15:
                  case 16:
                  case 18:
                  case 19:
                  case 20:
                  case 21:
                  case 22:
                  case 23:
                  case 29:
                  case 30:
                  case 31:
                  case 32:
                  case 33:
                  case 43:
                  case 44:
                  case 45:
                  case 46:
                  case 47:
                  case 51:
                  case 52:
                  case 53:
                  case 55:
                  case 56:
                  case 57:
                  case 58:
                  case 59:
                  case 60:
                  case 61:
                  case 62:
                  case 63:
                  case 64:
                  case 65:
                  case 67:
                  case 68:
                  case 69:
                  case 70:
                  case 71:
                  case 72:
                  case 82:
                  case 83:
                  case 94:
                  case 96:
                  case 97:
                  case 98:
                  case 99:
                  case 100:
                  case 104:
                  case 105:
                     this.AddBonusForPlan(policy, false, "", 1, doc, today, span1, span);
                     break;
                  // The MB label applies to this call only. PlanName itself is not changed, so the
                  // later calls use EN.
                  case 24:
                  case 25:
                  case 26:
                  case 73:
                  case 74:
                  case 75:
                  case 76:
                  case 93:
                     this.AddBonusForPlan(policy, false, "MB", 1, doc, today, span1, span);
                     break;
                  // The JMJS label applies to this call only; PlanName becomes EN just after the
                  // switch.
                  case 48:
                  case 88:
                  case 89:
                     this.AddBonusForPlan(policy, false, "JMJS", 1, doc, today, span1, span);
                     break;
                  // The JS label applies to this call only, like the other group labels in this
                  // switch.
                  case 106:
                  case 107:
                  case 108:
                     this.AddBonusForPlan(policy, false, "JS", 1, doc, today, span1, span);
                     break;
                  default:
                     if (planNumber - 121 > 1) {
                        this.AddBonusForPlan(policy, false, "", 1, doc, today, span1, span);
                     }
                     break;
                  }

                  // Every plan from 9 to 122 reaches this call. The assignment below makes EN the
                  // label for the default call in the next switch and for the call after the range
                  // dispatch.
                  this.AddBonusForPlan(policy, false, "EN", 1, doc, today, span1, span);
                  PlanName = "EN";
               }

               // Reachable only for plans 123 to 152. Plan 133 gets a JMTC call here and another
               // from the default case below, because PlanName now holds JMTC.
               if (planNumber == 133) {
                  PlanName = "JMTC";
                  this.AddBonusForPlan(policy, false, "JMTC", 1, doc, today, span1, span);
               }

               // Covers plans 9 to 152. Plans 147, 148, 149 and 152 set their own label and call
               // with it. Plans 150, 151 and all others call with the current PlanName: EN for 9
               // to 122, JMTC for 133, empty otherwise.
               switch(planNumber) {
               case 147:
                  PlanName = "JSRK";
                  this.AddBonusForPlan(policy, false, "JSRK", 1, doc, today, span1, span);
                  break;
               case 148:
                  PlanName = "JD";
                  this.AddBonusForPlan(policy, false, "JD", 1, doc, today, span1, span);
                  break;
               case 149:
                  PlanName = "JA";
                  this.AddBonusForPlan(policy, false, "JA", 1, doc, today, span1, span);
                  break;
               case 150:
               case 151:
                  this.AddBonusForPlan(policy, false, PlanName, 1, doc, today, span1, span);
                  break;
               case 152:
                  PlanName = "JR";
                  this.AddBonusForPlan(policy, false, "JR", 1, doc, today, span1, span);
                  break;
               default:
                  this.AddBonusForPlan(policy, false, PlanName, 1, doc, today, span1, span);
                  break;
               }
            }
         } else if (planNumber <= 186) {
            // Plans 153 to 186 only choose labels here, and unlisted plans keep an empty PlanName.
            // Plan 165 falls to default and takes the factor formula further down.
            switch(planNumber) {
            case 168:
               PlanName = "JANU";
               break;
            case 178:
               PlanName = "JT";
               break;
            case 182:
               PlanName = "JM";
               break;
            case 184:
               PlanName = "CC";
               break;
            case 185:
               PlanName = "CF";
               break;
            case 186:
               PlanName = "JA186";
               break;
            default:
               break;
            }
         } else if (planNumber <= 821) {
            // Apart from 192, the labels in this range are the plan number text itself; unlisted
            // plans keep an empty label.
            switch(planNumber) {
            case 192:
               PlanName = "JB1";
               break;
            case 814:
               PlanName = "814";
               break;
            case 815:
               PlanName = "815";
               break;
            case 817:
               PlanName = "817";
               break;
            case 818:
               PlanName = "818";
               break;
            case 820:
               PlanName = "820";
               break;
            case 821:
               PlanName = "821";
               break;
            default:
               break;
            }
         } else {
            // Above 821 the labels again repeat the plan number, except that 845 uses 84520;
            // unlisted plans keep an empty label.
            switch(planNumber) {
            case 830:
               PlanName = "830";
               break;
            case 832:
               PlanName = "832";
               break;
            case 833:
               PlanName = "833";
               break;
            case 834:
               PlanName = "834";
               break;
            case 836:
               PlanName = "836";
               break;
            case 838:
               PlanName = "838";
               break;
            case 845:
               PlanName = "84520";
               break;
            default:
               break;
            }
         }

         // Plan 165 skips the bonus chain. Factor comes from the SUR165 SUMFACTOR lookup keyed by
         // Counts and age. Premium becomes SumAssured / 250, and AccumulatedSum becomes Premium /
         // 100 times Factor. With SumAssured 100000 and Factor 25, Premium is 400 and
         // AccumulatedSum is 100.
         if (planNumber == 165) {
            // Counts is an int and goes into the filter as is. Age goes through sqlLiteral, which
            // doubles any single quote inside the quoted literal. A lookup result that is not
            // numeric makes parseDouble throw, which gives the fallback message.
            double Factor = Double.parseDouble(logic.edb.DFirst("SUMFACTOR", "SUR165", "TERM = '" + this.Counts + "' AND AGE = '" + sqlLiteral(policy.age) + "'"));
            this.Premium = this.SumAssured / 250.0D;
            this.AccumulatedSum = this.Premium / 100.0D * Factor;
            // Surrender is 80% of AccumulatedSum at 3 years, 90% at 4, and 0.93585 times it
            // otherwise. An AccumulatedSum of 100 gives 80, 90 or 94 after rounding.
            if (this.Counts == 3) {
               SurrenderAmount = Math.round(this.AccumulatedSum * 0.8D);
            } else if (this.Counts == 4) {
               SurrenderAmount = Math.round(this.AccumulatedSum * 0.9D);
            } else {
               SurrenderAmount = Math.round(this.AccumulatedSum * 0.93585D);
            }
         } else {
            // Every other plan gets one more AddBonusForPlan call with the label chosen above.
            // Plans up to 152 therefore pass through the bonus chain several times before the rate
            // step below.
            this.AddBonusForPlan(policy, false, PlanName, 1, doc, today, span1, span);
         }

         boolean isLongTerm;
         // Five or more whole years counts as long-term. In that case DoSurrender recomputes the
         // rate-based bonus itself instead of keeping what the chain left.
         if (this.Counts >= 5) {
            isLongTerm = true;
         } else {
            isLongTerm = false;
         }

         // Both operands are plain booleans, so the non-short-circuit & gives the same result as
         // &&. Bonus is sum assured times the rate over 1000, and StepUp adds Counts * 0. So
         // 100000 at rate 45 gives 4500. It re-parses policy.sumass instead of reading SumAssured,
         // so a divide-by-6 done in AddPlanBonus does not reach this figure.
         if (planNumber != 165 & isLongTerm) {
            BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
            this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
            this.LastBonus = this.Bonus;
            this.AddPlanBonus(PlanName, isLongTerm, policy, span, 1, today, span1);
         } else if (planNumber != 165) {
            this.AddPlanBonus(PlanName, isLongTerm, policy, span, 1, today, span1);
            this.AddPlanBonus(PlanName, false, policy, span, 1, today, span1);
            boolean isMidTerm;
            // Three or four whole years get the same rate-based bonus before AddPlanBonus. Fewer
            // than 3 years skip the lookup, and ComputeSurrenderValues runs with whatever Bonus
            // already holds.
            if (this.Counts >= 3) {
               isMidTerm = true;
            } else {
               isMidTerm = false;
            }

            if (isMidTerm) {
               BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
               this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
               this.LastBonus = this.Bonus;
               this.AddPlanBonus(PlanName, isMidTerm, policy, span, 1, today, span1);
            } else {
               this.AddPlanBonus(PlanName, isMidTerm, policy, span, 1, today, span1);
               this.ComputeSurrenderValues(policy, span, 1, today, span1);
            }

            if (policy.planNo == "159") {
               LoanVal = Math.round(LoanVal * 0.9D);
            }

            this.result = PolicyTemplate.policyDetailsHtml.replace("{pol}", policy.policy_no).replace("{doc}", policy.doc).replace("{plan}", policy.planNo).replace("{term}", policy.term).replace("{paidup}", logic.toCurrency(PaidUpValue, false, true)).replace("{bonus}", logic.toCurrency(Math.round(this.Bonus), false, true)).replace("{surval}", logic.toCurrency(SurrenderAmount, false, true)).replace("{loanamt}", logic.toCurrency(LoanVal, false, true));
         }

         // Whatever loan percentage ComputeSurrenderValues chose is replaced here by 90% of
         // SurrenderAmount, rounded; a surrender of 10109 gives 9098. This also runs for the
         // SUR165 path, whose surrender was set directly above.
         LoanVal = Math.round(SurrenderAmount * 90.0D / 100.0D);
         if (policy.planNo == "159") {
            LoanVal = Math.round(LoanVal * 0.9D);
         }

         // Each template placeholder is replaced in turn: policy number, doc, plan number, term,
         // paid-up value, rounded bonus, surrender amount and loan amount. The last four are
         // formatted by logic.toCurrency. A null policy number, doc, plan or term makes
         // String.replace throw NullPointerException, and the catch turns that into the fallback
         // message.
         this.result = PolicyTemplate.policyDetailsHtml.replace("{pol}", policy.policy_no).replace("{doc}", policy.doc).replace("{plan}", policy.planNo).replace("{term}", policy.term).replace("{paidup}", logic.toCurrency(PaidUpValue, false, true)).replace("{bonus}", logic.toCurrency(Math.round(this.Bonus), false, true)).replace("{surval}", logic.toCurrency(SurrenderAmount, false, true)).replace("{loanamt}", logic.toCurrency(LoanVal, false, true));
      } catch (Exception e) {
         // Any exception from the lookups, parsing or rendering inside the try ends here. The
         // static figures keep whatever was written before the failure.
         this.result = "Loan details are not available. Contact LIC for further details.";
      }

      return this.result;
   }

   /**
    * Applies plan-specific bonus rules on top of the rate-based Bonus and triggers
    * ComputeSurrenderValues, often more than once per call. It stores policy.planNo in result and
    * branches through two decision trees on the FNV-1a hash of that string; the second tree runs
    * after the first on every call. A branch may set Bonus to a flat rate times Counts, or
    * compound AccumulatedSum year by year and add each increment to Bonus. Other branches rescale
    * SumAssured or AccumulatedSum. Step, today and spanToday are only forwarded.
    */
   public void AddPlanBonus(String PlanName, boolean IsMidTerm, Policy policy, DateExtension.DateEnum span, int Step, DateTime today, DateExtension.DateEnum spanToday) {
      int index = 0;
      // The left operand is true for every PlanName, null included, because at least one of the
      // two inequalities holds. IsMidTerm alone decides whether anything runs, and a false value
      // makes the whole call do nothing.
      if ((PlanName != null | PlanName != "") & IsMidTerm) {
         String planNo = policy.planNo;
         // result now holds the plan number text. ComputeSurrenderValues overwrites result, often
         // with the rendered HTML, so comparisons made after one of its calls in this method see
         // that text instead.
         this.result = planNo;
         if (planNo != null) {
            // Plans are selected by the hash of the plan number
            long hash = StringHash.fnv1aHash(planNo);
            this.planHash = hash;
            // The first tree narrows the hash by range to one of the listed values. A hash that
            // matches none of them takes the fall-through ComputeSurrenderValues calls.
            if (hash <= 2067443677L) {
               if (hash <= 1915312273L) {
                  if (hash <= 1798707583L) {
                     if (hash != 1765152345L) {
                        if (hash != 1781929964L) {
                           if (hash != 1798707583L) {
                              this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                           }

                           if (this.result != "112") {
                              this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                           } else {
                              // Flat bonus of SumAssured / 1000 times 75 per counted year,
                              // replacing any rate-based Bonus. For example, 100000 over 6 years
                              // gives 100 * 75 * 6 = 45000.
                              this.Bonus = this.SumAssured / 1000.0D * 75.0D * (double)this.Counts;
                              this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                           }
                        } else if (this.result != "113") {
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        } else {
                           // Same flat form at 80 per thousand per year; 100000 over 4 years gives
                           // 32000.
                           this.Bonus = this.SumAssured / 1000.0D * 80.0D * (double)this.Counts;
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        }
                     } else if (this.result != "114") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     } else {
                        // Flat 100 per thousand per year; 50000 over 3 years gives 15000.
                        this.Bonus = this.SumAssured / 1000.0D * 100.0D * (double)this.Counts;
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }
                  } else if (hash <= 1881757035L) {
                     if (hash != 1798854678L) {
                        if (hash != 1881757035L) {
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        }

                        if (this.result != "141") {
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        }

                        // Compounding restarts from SumAssured, but Bonus is not cleared. The
                        // increments are added onto whatever Bonus already held, such as the
                        // rate-based figure from AddBonusForPlan.
                        this.AccumulatedSum = this.SumAssured;

                        // Years 0 to 5 (six years) compound at 75 per thousand, and later years at
                        // 80. From 100000 over 2 years, year 0 adds 7500 (107500) and year 1 adds
                        // 8062.5 (115562.5), so Bonus grows by 15562.5.
                        for(int year = 0; year < this.Counts; ++year) {
                           if (year <= 5) {
                              double increment = this.AccumulatedSum / 1000.0D * 75.0D;
                              this.AccumulatedSum += increment;
                              this.Bonus += increment;
                           } else {
                              double increment = this.AccumulatedSum / 1000.0D * 80.0D;
                              this.AccumulatedSum += increment;
                              this.Bonus += increment;
                           }
                        }

                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     } else if (this.result != "128") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }
                  } else if (hash != 1898534654L) {
                     if (hash != 1915312273L) {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     if (this.result != "143") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     // Restarts from SumAssured and compounds 60 per thousand every year. 100000
                     // over 2 years adds 6000 then 6360, so Bonus grows by 12360 on top of its
                     // earlier value.
                     this.AccumulatedSum = this.SumAssured;

                     for(int year = 0; year < this.Counts; ++year) {
                        double increment = this.AccumulatedSum / 1000.0D * 60.0D;
                        this.AccumulatedSum += increment;
                        this.Bonus += increment;
                     }
                  } else {
                     if (this.result != "142") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     this.AccumulatedSum = this.SumAssured;

                     // 60 per thousand for years 0 to 5, then 65. With Counts 7, year 6 is the
                     // first at the higher rate.
                     for(int year = 0; year < this.Counts; ++year) {
                        if (year <= 5) {
                           double increment = this.AccumulatedSum / 1000.0D * 60.0D;
                           this.AccumulatedSum += increment;
                           this.Bonus += increment;
                        } else {
                           double increment = this.AccumulatedSum / 1000.0D * 65.0D;
                           this.AccumulatedSum += increment;
                           this.Bonus += increment;
                        }
                     }

                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               } else if (hash <= 2000186106L) {
                  if (hash != 1916298011L) {
                     if (hash != 1966630868L) {
                        if (hash != 2000186106L) {
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        }

                        if (this.result != "124") {
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        }
                     } else if (this.result != "126") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }
                  } else if (this.result != "123") {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               } else if (hash <= 2016963725L) {
                  if (hash != 2000333201L) {
                     if (hash != 2016963725L) {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     if (this.result != "125") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }
                  } else if (this.result != "136") {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  } else {
                     // Flat 60 per thousand per counted year; 100000 over 5 years gives 30000.
                     this.Bonus = this.SumAssured / 1000.0D * 60.0D * (double)this.Counts;
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               } else if (hash != 2017110820L) {
                  if (hash != 2067443677L) {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }

                  if (this.result != "132") {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }

                  this.AccumulatedSum = this.SumAssured;

                  // Compounds at 85 per thousand each year with no step. 100000 over 3 years grows
                  // to about 127728.9, so Bonus grows by about 27728.9.
                  for(int year = 0; year < this.Counts; ++year) {
                     double increment = this.AccumulatedSum / 1000.0D * 85.0D;
                     this.AccumulatedSum += increment;
                     this.Bonus += increment;
                  }

                  this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
               } else if (this.result != "131") {
                  this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
               }
            }

            // The second tree branches on the stored hash and runs after the first tree on every
            // call. The calls and formulas of both trees can therefore apply in one pass.
            long planHash = this.planHash;
            if (planHash <= 4130252171L) {
               if (planHash <= 3979106505L) {
                  if (planHash != 3761291648L) {
                     if (planHash != 3962328886L) {
                        if (planHash != 3979106505L) {
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        }

                        if (this.result != "158") {
                           this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                        }

                        // Compounds 60 per thousand per year. The counter is the method-level
                        // index, which starts at 0. Only one loop using it runs per call, so each
                        // loop starts from 0.
                        this.AccumulatedSum = this.SumAssured;

                        for(; index < this.Counts; ++index) {
                           double increment = this.AccumulatedSum / 1000.0D * 60.0D;
                           this.AccumulatedSum += increment;
                           this.Bonus += increment;
                        }
                     } else if (this.result != "159") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     } else {
                        // Flat 75 per thousand per counted year, replacing any earlier Bonus.
                        this.Bonus = this.SumAssured / 1000.0D * 75.0D * (double)this.Counts;
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }
                  } else {
                     if (this.result != "171") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     this.AccumulatedSum = this.SumAssured;

                     // 50 per thousand for index 0 to 5, then 55. 100000 over 2 years adds 5000
                     // then 5250.
                     for(; index < this.Counts; ++index) {
                        if (index <= 5) {
                           double increment = this.AccumulatedSum / 1000.0D * 50.0D;
                           this.AccumulatedSum += increment;
                           this.Bonus += increment;
                        } else {
                           double increment = this.AccumulatedSum / 1000.0D * 55.0D;
                           this.AccumulatedSum += increment;
                           this.Bonus += increment;
                        }
                     }

                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               } else if (planHash <= 4113474552L) {
                  if (planHash != 4096549838L) {
                     if (planHash != 4113474552L) {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     if (this.result != "166") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     this.AccumulatedSum = this.SumAssured;

                     // 40 per thousand for the first six years, then 45. 100000 over 7 years uses
                     // 45 only in the last year.
                     for(; index < this.Counts; ++index) {
                        if (index <= 5) {
                           double increment = this.AccumulatedSum / 1000.0D * 40.0D;
                           this.AccumulatedSum += increment;
                           this.Bonus += increment;
                        } else {
                           double increment = this.AccumulatedSum / 1000.0D * 45.0D;
                           this.AccumulatedSum += increment;
                           this.Bonus += increment;
                        }
                     }

                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  } else if (this.result != "151") {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  } else {
                     // Flat 70 per thousand per counted year; 100000 over 3 years gives 21000.
                     this.Bonus = this.SumAssured / 1000.0D * 70.0D * (double)this.Counts;
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               } else if (planHash != 4130105076L) {
                  if (planHash != 4130252171L) {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }

                  if (this.result != "167") {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  } else {
                     // Flat 50 per thousand per counted year; 200000 over 5 years gives 50000.
                     this.Bonus = this.SumAssured / 1000.0D * 50.0D * (double)this.Counts;
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               } else if (this.result != "157") {
                  this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
               }
            } else if (planHash <= 4163660314L) {
               if (planHash != 4146882695L) {
                  if (planHash != 4162968766L) {
                     if (planHash != 4163660314L) {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     if (this.result != "155") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }
                  } else {
                     if (this.result != "195") {
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }

                     // Divides the field in place before the flat bonus, and the reduced
                     // SumAssured stays in the instance for ComputeSurrenderValues. For example,
                     // 60000 becomes 10000. With Term 5 and Counts 4 that gives 10 * 90 * 4 =
                     // 3600; any other Term gives 4000 at 100 per thousand.
                     this.SumAssured /= 6.0D;
                     if (this.Term == 5.0D) {
                        this.Bonus = this.SumAssured / 1000.0D * 90.0D * (double)this.Counts;
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     } else {
                        this.Bonus = this.SumAssured / 1000.0D * 100.0D * (double)this.Counts;
                        this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                     }
                  }
               } else if (this.result != "156") {
                  this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
               }
            } else if (planHash <= 4180437933L) {
               if (planHash != 4163807409L) {
                  if (planHash != 4180437933L) {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }

                  if (this.result != "154") {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               } else {
                  if (this.result != "165") {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }

                  // Uses the same SUR165 factor as DoSurrender: Premium is SumAssured / 250 and
                  // AccumulatedSum is Premium / 100 times Factor. The sum is then scaled to 80% at
                  // 3 years or 90% at 4 before the surrender step.
                  double Factor = Double.parseDouble(logic.edb.DFirst("SUMFACTOR", "SUR165", "TERM = '" + this.Counts + "' AND AGE = '" + sqlLiteral(policy.age) + "'"));
                  this.Premium = this.SumAssured / 250.0D;
                  this.AccumulatedSum = this.Premium / 100.0D * Factor;
                  // At Counts 3 the surrender step runs here and again from the else branch below,
                  // because the Counts == 4 test is a separate if.
                  if (this.Counts == 3) {
                     this.AccumulatedSum *= 0.8D;
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }

                  if (this.Counts == 4) {
                     this.AccumulatedSum *= 0.9D;
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  } else {
                     this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
                  }
               }
            } else if (planHash != 4180585028L) {
               if (planHash != 4214140266L) {
                  this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
               }

               if (this.result != "160") {
                  this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
               } else {
                  // Flat 50 per thousand per counted year; 100000 over 3 years gives 15000.
                  this.Bonus = this.SumAssured / 1000.0D * 50.0D * (double)this.Counts;
                  this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
               }
            } else if (this.result != "162") {
               this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
            } else {
               // Same flat 50 per thousand per counted year as the neighbouring branch.
               this.Bonus = this.SumAssured / 1000.0D * 50.0D * (double)this.Counts;
               this.ComputeSurrenderValues(policy, span, Step, today, spanToday);
            }
         }
      }
   }

   /**
    * Turns the shared bonus fields into TotalBonus, PaidUpValue, SurrenderAmount and LoanVal, and
    * may render the HTML into result. Paid-up value is chosen per plan: mostly years paid over Ppt
    * times SumAssured with plan-specific deductions, otherwise a table factor per 1000 sum assured
    * or a premium-based formula. Surrender is a monthly-discounted sum in the last policy year, or
    * otherwise mostly a table rate applied to bonus plus paid-up value. It gets 109 added when
    * nonzero, and the loan is a percentage of it. All outputs go into static fields.
    */
   public void ComputeSurrenderValues(Policy policy, DateExtension.DateEnum span, int Step, DateTime today, DateExtension.DateEnum spanToday) {
      if (policy.planNo == "818") {
         // A flat 50 per counted year when Counts is 2 to 4; Counts 3 gives 150. The int product
         // is widened to double.
         if (this.Counts >= 2 && this.Counts <= 4) {
            TotalBonus = this.Counts * 50;
         } else {
            // Bonus is rounded before multiplying, so Bonus 4500.4 over 6 years gives 27000.
            TotalBonus = (double)Math.round(this.Bonus) * (double)this.Counts;
         }
      } else {
         TotalBonus = (double)Math.round(this.Bonus) * (double)this.Counts;
      }

      if (policy.planNo == "94") {
         // Premium times one more than Counts; premium 5000 with Counts 6 gives 35000.
         PaidUpValue = (double)Math.round(Double.parseDouble(policy.premium) * (double)(this.Counts + 1));
      } else if (policy.planNo != "74" && policy.planNo != "124") {
         if (policy.planNo != "75" && policy.planNo != "125" && policy.planNo != "128") {
            if (policy.planNo != "93" && policy.planNo != "126") {
               if (policy.planNo != "106" && policy.planNo != "107" && policy.planNo != "108" && policy.planNo != "123" && policy.planNo != "154" && policy.planNo != "155" && policy.planNo != "156" && policy.planNo != "157") {
                  double Years;
                  if (policy.planNo != "174" && policy.planNo != "179") {
                     if (policy.planNo == "159") {
                        // The counted years are capped at Ppt, so a Counts above Ppt cannot lift
                        // the proportion above 1.
                        if (this.Counts <= this.Ppt) {
                           Years = this.Counts;
                        } else {
                           Years = this.Ppt;
                        }

                        // Age plus one picks the share of SumAssured: 30% from 23, 60% from 21,
                        // 80% from 19, and all of it below. Age 20 with Counts 5, Ppt 20 and
                        // SumAssured 100000 gives 5/20 * 60000 = 15000. A non-numeric age throws
                        // NumberFormatException.
                        if (Double.parseDouble(policy.age) + 1.0D >= 23.0D) {
                           PaidUpValue = Math.round(Years / this.Ppt * (this.SumAssured * 30.0D / 100.0D));
                        } else if (Double.parseDouble(policy.age) + 1.0D >= 21.0D) {
                           PaidUpValue = Math.round(Years / this.Ppt * (this.SumAssured * 60.0D / 100.0D));
                        } else if (Double.parseDouble(policy.age) + 1.0D >= 19.0D) {
                           PaidUpValue = Math.round(Years / this.Ppt * (this.SumAssured * 80.0D / 100.0D));
                        } else {
                           PaidUpValue = Math.round(Years / this.Ppt * this.SumAssured);
                        }
                     } else if (policy.planNo == "820") {
                        if (this.Counts <= this.Ppt) {
                           Years = this.Counts;
                        } else {
                           Years = this.Ppt;
                        }

                        // Computes the proportional value first, then deducts 20%, 40% or 60% of
                        // SumAssured once Counts + 1 passes 5, 10 or 15. Counts 10, Ppt 20 and
                        // SumAssured 100000 give 50000 - 40000 = 10000. The result can drop below
                        // zero: Counts 7 with Ppt 40 gives 17500 - 20000 = -2500.
                        PaidUpValue = Math.round(Years / this.Ppt * this.SumAssured);
                        if (this.Counts + 1 > 15) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 60.0D / 100.0D);
                        } else if (this.Counts + 1 > 10) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 40.0D / 100.0D);
                        } else if (this.Counts + 1 > 5) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 20.0D / 100.0D);
                        }
                     } else if (policy.planNo == "821") {
                        if (this.Counts <= this.Ppt) {
                           Years = this.Counts;
                        } else {
                           Years = this.Ppt;
                        }

                        // Deducts 15%, 30%, 45% or 60% once Counts + 1 passes 5, 10, 15 or 20.
                        // Counts 12, Ppt 25 and SumAssured 100000 give 48000 - 30000 = 18000.
                        PaidUpValue = Math.round(Years / this.Ppt * this.SumAssured);
                        if (this.Counts + 1 > 20) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 60.0D / 100.0D);
                        } else if (this.Counts + 1 > 15) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 45.0D / 100.0D);
                        } else if (this.Counts + 1 > 10) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 30.0D / 100.0D);
                        } else if (this.Counts + 1 > 5) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 15.0D / 100.0D);
                        }
                     } else if (policy.planNo == "832") {
                        if (this.Counts <= this.Ppt) {
                           Years = this.Counts;
                        } else {
                           Years = this.Ppt;
                        }

                        // No deduction until Counts + 1 passes 19. After that it deducts 20%, 40%
                        // or 60% past 19, 21 or 23.
                        PaidUpValue = Math.round(Years / this.Ppt * this.SumAssured);
                        if (this.Counts + 1 > 23) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 60.0D / 100.0D);
                        } else if (this.Counts + 1 > 21) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 40.0D / 100.0D);
                        } else if (this.Counts + 1 > 19) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 20.0D / 100.0D);
                        }
                     } else if (policy.planNo == "834") {
                        if (this.Counts <= this.Ppt) {
                           Years = this.Counts;
                        } else {
                           Years = this.Ppt;
                        }

                        // The deduction depends on Step as well as Counts and starts once Counts +
                        // 1 passes 20. Every call chain starting in DoSurrender passes Step 1,
                        // which matches none of these branches and keeps the proportional value.
                        PaidUpValue = Math.round(Years / this.Ppt * this.SumAssured);
                        // Step 4 deducts 15% to 75%, in steps of 15, as Counts + 1 passes 20 to
                        // 24.
                        if (Step == 4) {
                           if (this.Counts + 1 > 24) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 75.0D / 100.0D);
                           } else if (this.Counts + 1 > 23) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 60.0D / 100.0D);
                           } else if (this.Counts + 1 > 22) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 45.0D / 100.0D);
                           } else if (this.Counts + 1 > 21) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 30.0D / 100.0D);
                           } else if (this.Counts + 1 > 20) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 15.0D / 100.0D);
                           }
                        } else if (Step == 3) {
                           if (this.Counts + 1 > 24) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 50.0D / 100.0D);
                           } else if (this.Counts + 1 > 23) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 40.0D / 100.0D);
                           } else if (this.Counts + 1 > 22) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 30.0D / 100.0D);
                           } else if (this.Counts + 1 > 21) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 20.0D / 100.0D);
                           } else if (this.Counts + 1 > 20) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 10.0D / 100.0D);
                           }
                        } else if (Step == 2) {
                           if (this.Counts + 1 > 24) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 25.0D / 100.0D);
                           } else if (this.Counts + 1 > 23) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 20.0D / 100.0D);
                           } else if (this.Counts + 1 > 22) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 15.0D / 100.0D);
                           } else if (this.Counts + 1 > 21) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 10.0D / 100.0D);
                           } else if (this.Counts + 1 > 20) {
                              PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 5.0D / 100.0D);
                           }
                        }
                     } else if (policy.planNo == "841") {
                        if (this.Counts <= this.Ppt) {
                           Years = this.Counts;
                        } else {
                           Years = this.Ppt;
                        }

                        // Deducts 12%, 24%, 36%, 48% or 60% once Counts + 1 passes 4, 8, 12, 16 or
                        // 20.
                        PaidUpValue = Math.round(Years / this.Ppt * this.SumAssured);
                        if (this.Counts + 1 > 20) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 60.0D / 100.0D);
                        } else if (this.Counts + 1 > 16) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 48.0D / 100.0D);
                        } else if (this.Counts + 1 > 12) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 36.0D / 100.0D);
                        } else if (this.Counts + 1 > 8) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 24.0D / 100.0D);
                        } else if (this.Counts + 1 > 4) {
                           PaidUpValue = Math.round(PaidUpValue - this.SumAssured * 12.0D / 100.0D);
                        }
                     } else {
                        // Default rule: counted years over Ppt times SumAssured, so Counts 8, Ppt
                        // 20 and 200000 give 80000. A Ppt of 0 makes Years 0 for any non-negative
                        // Counts. Then 0 / 0 is NaN, which Math.round turns into 0.
                        if (this.Counts <= this.Ppt) {
                           Years = this.Counts;
                        } else {
                           Years = this.Ppt;
                        }

                        PaidUpValue = Math.round(Years / this.Ppt * this.SumAssured);
                     }
                  } else {
                     // Rounds the span in place. More than 25 days counts as another month; more
                     // than 9 months adds a whole year, and 3 to 9 months adds half a year. span
                     // is DoSurrender's object, so each pass through this branch adjusts it again.
                     if (span.Days > 25.0D) {
                        ++span.Months;
                     }

                     if (span.Months > 9.0D) {
                        ++span.Years;
                     } else if (span.Months >= 3.0D) {
                        span.Years += 0.5D;
                     }

                     // Only the first letter of mode is read, and an empty mode throws
                     // StringIndexOutOfBoundsException. The premium is scaled by 1, 2, 4 or 12 for
                     // Y, H, Q and M, and by 12 for any other letter. SumAssured / 1000 is
                     // subtracted and the rest multiplied by span.Years; S uses the premium once
                     // with no year factor. Premium 1000 on Q with SumAssured 100000 and 4.5 years
                     // gives (4000 - 100) * 4.5 = 17550.
                     String Mode = policy.mode.substring(0, 1);
                     double Prm = Double.parseDouble(policy.premium);
                     if (Mode.equals("Y")) {
                        PaidUpValue = (Prm - this.SumAssured / 1000.0D) * span.Years;
                     } else if (Mode.equals("H")) {
                        PaidUpValue = (Prm * 2.0D - this.SumAssured / 1000.0D) * span.Years;
                     } else if (Mode.equals("Q")) {
                        PaidUpValue = (Prm * 4.0D - this.SumAssured / 1000.0D) * span.Years;
                     } else if (Mode.equals("M")) {
                        PaidUpValue = (Prm * 12.0D - this.SumAssured / 1000.0D) * span.Years;
                     } else if (Mode.equals("S")) {
                        PaidUpValue = Prm - this.SumAssured / 1000.0D;
                     } else {
                        PaidUpValue = (Prm * 12.0D - this.SumAssured / 1000.0D) * span.Years;
                     }

                     // Term 12, 16 or 20 then subtracts a share of SumAssured that grows every 4
                     // years of span.Years, down to 1% under 4 years; other terms keep the value.
                     // Term 20 at 4.5 years with SumAssured 100000 subtracts 10000, turning 17550
                     // into 7550. This branch does not round.
                     if (this.Term == 12.0D) {
                        if (span.Years >= 8.0D) {
                           PaidUpValue -= this.SumAssured * 30.0D / 100.0D;
                        } else if (span.Years >= 4.0D) {
                           PaidUpValue -= this.SumAssured * 15.0D / 100.0D;
                        } else {
                           PaidUpValue -= this.SumAssured / 100.0D;
                        }
                     } else if (this.Term == 16.0D) {
                        if (span.Years >= 12.0D) {
                           PaidUpValue -= this.SumAssured * 45.0D / 100.0D;
                        } else if (span.Years >= 8.0D) {
                           PaidUpValue -= this.SumAssured * 30.0D / 100.0D;
                        } else if (span.Years >= 4.0D) {
                           PaidUpValue -= this.SumAssured * 15.0D / 100.0D;
                        } else {
                           PaidUpValue -= this.SumAssured / 100.0D;
                        }
                     } else if (this.Term == 20.0D) {
                        if (span.Years >= 16.0D) {
                           PaidUpValue -= this.SumAssured * 40.0D / 100.0D;
                        } else if (span.Years >= 12.0D) {
                           PaidUpValue -= this.SumAssured * 30.0D / 100.0D;
                        } else if (span.Years >= 8.0D) {
                           PaidUpValue -= this.SumAssured * 20.0D / 100.0D;
                        } else if (span.Years >= 4.0D) {
                           PaidUpValue -= this.SumAssured * 10.0D / 100.0D;
                        } else {
                           PaidUpValue -= this.SumAssured / 100.0D;
                        }
                     }
                  }
               } else {
                  // Table factor per 1000 sum assured: the MONEYBACKSURRENDER lookup on column
                  // PLAN plus the plan number, keyed by Counts as PREMIUMPAID. A factor of 250
                  // with SumAssured 100000 gives 25000.
                  PaidUpValue = Math.round(Double.parseDouble(logic.edb.DFirst("PLAN" + policy.planNo, "MONEYBACKSURRENDER", "PREMIUMPAID = '" + this.Counts + "'")) * this.SumAssured / 1000.0D);
               }
            } else {
               // Same table lookup, with the column fixed to PLAN93 for the plans routed here.
               PaidUpValue = Math.round(Double.parseDouble(logic.edb.DFirst("PLAN93", "MONEYBACKSURRENDER", "PREMIUMPAID = '" + this.Counts + "'")) * this.SumAssured / 1000.0D);
            }
         } else {
            // Same table lookup, with the column fixed to PLAN75.
            PaidUpValue = Math.round(Double.parseDouble(logic.edb.DFirst("PLAN75", "MONEYBACKSURRENDER", "PREMIUMPAID = '" + this.Counts + "'")) * this.SumAssured / 1000.0D);
         }
      } else {
         // Same table lookup, with the column fixed to PLAN74.
         PaidUpValue = Math.round(Double.parseDouble(logic.edb.DFirst("PLAN74", "MONEYBACKSURRENDER", "PREMIUMPAID = '" + this.Counts + "'")) * this.SumAssured / 1000.0D);
      }

      DateExtension.DateEnum span2 = new DateExtension.DateEnum();
      DateTime today1 = DateTime.now();
      // Builds a fresh span from doc to now, separate from spanToday; the dd/MM/yyyy text passes
      // through ChangeDateFormat unchanged. More than 25 days then counts as one more month, so 11
      // months and 26 days becomes 12.
      span2 = DateExtension.Difference(this.ChangeDateFormat(today1.toString("dd/MM/yyyy"), true), policy.doc);
      if (span2.Days > 25.0D) {
         ++span2.Months;
      }

      // Surrender in the final policy year is discounted by the months already run
      if (span2.Years == this.Term - 1.0D && span2.Months > 0.0D) {
         // Each month count from 1 to 12 has a factor applied to PaidUpValue plus LastBonus, and
         // the factor falls as months grow. 50000 + 4500 at 3 months gives 54500 * 0.97869 = 53339
         // after rounding. A Months value outside 1 to 12 leaves SurrenderAmount as it was.
         if (span2.Months == 1.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.99284D);
         } else if (span2.Months == 2.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.98574D);
         } else if (span2.Months == 3.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.97869D);
         } else if (span2.Months == 4.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.97168D);
         } else if (span2.Months == 5.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.96473D);
         } else if (span2.Months == 6.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.95783D);
         } else if (span2.Months == 7.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.95097D);
         } else if (span2.Months == 8.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.94417D);
         } else if (span2.Months == 9.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.93741D);
         } else if (span2.Months == 10.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.9307D);
         } else if (span2.Months == 11.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.92404D);
         } else if (span2.Months == 12.0D) {
            SurrenderAmount = Math.round((PaidUpValue + this.LastBonus) * 0.91743D);
         }
      } else if (policy.planNo == "845") {
         // Applies a table rate per 100 to TotalBonus plus PaidUpValue, keyed by TERM = Ppt and
         // PPT = Counts. Ppt is a double, so its text in the filter looks like 20.0, while Counts
         // goes in as an integer.
         SurrenderAmount = Math.round(Double.parseDouble(logic.edb.DFirst("RATE", "SURRENDERVALUE", "TERM = '" + this.Ppt + "' AND PPT = '" + this.Counts + "'")) * (TotalBonus + PaidUpValue) / 100.0D);
      } else if (policy.planNo != "2" && policy.planNo != "3" && policy.planNo != "5" && policy.planNo != "7" && policy.planNo != "8" && policy.planNo != "27") {
         if (policy.planNo != "41" && policy.planNo != "50") {
            if (policy.planNo == "186") {
               // 30% of the premium per counted year; 5000 over 6 years gives 9000.
               SurrenderAmount = Math.round(Double.parseDouble(policy.premium) * 0.3D * (double)this.Counts);
            } else if (policy.planNo == "165") {
               // AccumulatedSum plus 8% of it divided by 12 for each counted year; 100 at Counts 3
               // gives 100 + 2 = 102.
               SurrenderAmount = Math.round(this.AccumulatedSum + 0.08D * this.AccumulatedSum / 12.0D * (double)this.Counts);
            } else {
               if (policy.planNo == "817") {
                  // 90% of Premium once spanToday passes 1 year, 70% before. The if that follows
                  // is separate, so when its test fails its else branch replaces this value with
                  // the table formula.
                  if (spanToday.Years > 1.0D) {
                     SurrenderAmount = Math.round(this.Premium * 90.0D / 100.0D);
                  } else {
                     SurrenderAmount = Math.round(this.Premium * 70.0D / 100.0D);
                  }
               }

               if (policy.planNo == "165") {
                  if (spanToday.Years > 1.0D) {
                     SurrenderAmount = Math.round(this.Premium * 90.0D / 100.0D);
                  } else {
                     SurrenderAmount = Math.round(this.Premium * 70.0D / 100.0D);
                  }
               } else {
                  // Applies a table rate per 100 to Bonus plus PaidUpValue, keyed by the rounded
                  // Term and by Counts, so the TERM text has no decimal part. Rate 30 with Bonus
                  // 4500 and PaidUpValue 50000 gives 16350.
                  SurrenderAmount = Math.round(Double.parseDouble(logic.edb.DFirst("RATE", "SURRENDERVALUE", "TERM = '" + Math.round(this.Term) + "' AND PPT = '" + this.Counts + "'")) * (this.Bonus + PaidUpValue) / 100.0D);
               }
            }
         } else {
            // Counts + 1 premiums at 90%; premium 5000 with Counts 6 gives 7 * 5000 * 0.9 = 31500.
            SurrenderAmount = Math.round((double)(this.Counts + 1) * Double.parseDouble(policy.premium) * 0.9D);
         }
      } else {
         // WHOLELIFESURRENDER rate keyed by Ppt (as double text such as 20.0) and by the escaped
         // age, applied per 100 to TotalBonus plus PaidUpValue.
         SurrenderAmount = Math.round(Double.parseDouble(logic.edb.DFirst("RATE", "WHOLELIFESURRENDER", "PPT = '" + this.Ppt + "' AND AGE = '" + sqlLiteral(policy.age) + "'")) * (TotalBonus + PaidUpValue) / 100.0D);
      }

      // Adds 109 to any nonzero amount, negative ones included, so 16350 becomes 16459 while 0
      // stays 0.
      if (SurrenderAmount != 0.0D) {
         SurrenderAmount += 109.0D;
      }

      // The assignment stores policy.planNo in result as part of the test. The block runs only
      // when planNo is null.
      if ((this.result = policy.planNo) == null) {
         LoanVal = Math.round(SurrenderAmount * 90.0D / 100.0D);
         if (policy.planNo == "159") {
            LoanVal = Math.round(LoanVal * 0.9D);
         }

         this.result = PolicyTemplate.policyDetailsHtml.replace("{pol}", policy.policy_no).replace("{doc}", policy.doc).replace("{plan}", policy.planNo).replace("{term}", policy.term).replace("{paidup}", logic.toCurrency(PaidUpValue, false, true)).replace("{bonus}", logic.toCurrency(Math.round(this.Bonus), false, true)).replace("{surval}", logic.toCurrency(SurrenderAmount, false, true)).replace("{loanamt}", logic.toCurrency(LoanVal, false, true));
      }

      // The loan tier is read from result, which now holds the plan number.
      String planNo = this.result;
      if (planNo != "814" && planNo != "815") {
         // The HTML built in this block carries the 90% loan figure. The assignment after the
         // block then sets LoanVal to 85%, and DoSurrender recomputes both afterwards.
         if (planNo != "165") {
            LoanVal = Math.round(SurrenderAmount * 90.0D / 100.0D);
            if (policy.planNo == "159") {
               LoanVal = Math.round(LoanVal * 0.9D);
            }

            this.result = PolicyTemplate.policyDetailsHtml.replace("{pol}", policy.policy_no).replace("{doc}", policy.doc).replace("{plan}", policy.planNo).replace("{term}", policy.term).replace("{paidup}", logic.toCurrency(PaidUpValue, false, true)).replace("{bonus}", logic.toCurrency(Math.round(this.Bonus), false, true)).replace("{surval}", logic.toCurrency(SurrenderAmount, false, true)).replace("{loanamt}", logic.toCurrency(LoanVal, false, true));
         }

         // 85% of SurrenderAmount, rounded; a surrender of 20000 gives 17000.
         LoanVal = Math.round(SurrenderAmount * 85.0D / 100.0D);
      } else if (this.Ppt >= 32.0D) {
         LoanVal = Math.round(SurrenderAmount * 60.0D / 100.0D);
      } else if (this.Ppt >= 28.0D) {
         LoanVal = Math.round(SurrenderAmount * 70.0D / 100.0D);
      } else if (this.Ppt >= 24.0D) {
         LoanVal = Math.round(SurrenderAmount * 80.0D / 100.0D);
      } else {
         LoanVal = Math.round(SurrenderAmount * 90.0D / 100.0D);
      }

   }

   /**
    * Computes the rate-based Bonus for the label PlanName and hands over to AddPlanBonus, many
    * times per call. When policy.planNo is non-null it first runs one mid-term step, then hashes
    * result and branches through two trees. The repeated step, once Counts is 3 or more (5 in the
    * long-term blocks), fetches BonusRate for doc, label, parsed term and SumAssured. It then sets
    * Bonus and LastBonus to sumass * rate / 1000 and calls AddPlanBonus. A null PlanName reaches
    * the lookup as an empty string; DoSurrender always passes non-null.
    */
   public void AddBonusForPlan(Policy policy, boolean ByCall, String PlanName, int Step, DateTime doc, DateTime today, DateExtension.DateEnum spanToday, DateExtension.DateEnum span) {
      // The assignment also stores planNo in result for the hash below. A null planNo skips this
      // first step.
      if ((this.result = policy.planNo) != null) {
         boolean isMidTerm;
         if (this.Counts >= 3) {
            isMidTerm = true;
         } else {
            isMidTerm = false;
         }

         if (isMidTerm) {
            if (PlanName != null) {
               BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
            } else {
               BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
            }

            // StepUp adds Counts * 0, so this is sumass times the rate over 1000; 200000 at rate
            // 40 gives 8000. It re-parses policy.sumass instead of reading SumAssured.
            this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
            this.LastBonus = this.Bonus;
            this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
         } else {
            this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
         }
      }

      // Plans are selected by the hash of the plan number
      long hash = StringHash.fnv1aHash(this.result);
      // result may already hold rendered HTML from a ComputeSurrenderValues call made during the
      // first step. In that case that text is what gets hashed.
      this.planHash = hash;
      // Only hashes above 1781929964 enter this tree. Every one of them ends with the
      // unconditional step at the end of the tree.
      if (hash > 1781929964L) {
         if (hash <= 3962328886L) {
            if (hash <= 1815485202L) {
               if (hash != 1798707583L) {
                  if (hash != 1815485202L) {
                     boolean isMidTerm;
                     if (this.Counts >= 3) {
                        isMidTerm = true;
                     } else {
                        isMidTerm = false;
                     }

                     if (isMidTerm) {
                        if (PlanName != null) {
                           BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                        } else {
                           BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                        }

                        this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                        this.LastBonus = this.Bonus;
                     }

                     // When Counts is below 3, Bonus keeps its earlier value and AddPlanBonus
                     // receives false.
                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }

                  if (this.result != "111") {
                     boolean isMidTerm;
                     if (this.Counts >= 3) {
                        isMidTerm = true;
                     } else {
                        isMidTerm = false;
                     }

                     if (isMidTerm) {
                        if (PlanName != null) {
                           BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                        } else {
                           BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                        }

                        this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                        this.LastBonus = this.Bonus;
                     }

                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }
               } else if (this.result != "112") {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }
            } else if (hash != 1882448583L) {
               if (hash != 2330167868L) {
                  if (hash != 3962328886L) {
                     boolean isMidTerm;
                     if (this.Counts >= 3) {
                        isMidTerm = true;
                     } else {
                        isMidTerm = false;
                     }

                     if (isMidTerm) {
                        if (PlanName != null) {
                           BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                        } else {
                           BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                        }

                        this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                        this.LastBonus = this.Bonus;
                     }

                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }

                  if (this.result != "159") {
                     boolean isMidTerm;
                     if (this.Counts >= 3) {
                        isMidTerm = true;
                     } else {
                        isMidTerm = false;
                     }

                     if (isMidTerm) {
                        if (PlanName != null) {
                           BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                        } else {
                           BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                        }

                        this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                        this.LastBonus = this.Bonus;
                     }

                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }

                  // This block tests 5 or more whole years instead of 3. With fewer years, Bonus
                  // keeps its earlier value.
                  boolean isLongTerm;
                  if (this.Counts >= 5) {
                     isLongTerm = true;
                  } else {
                     isLongTerm = false;
                  }

                  if (isLongTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isLongTerm, policy, span, Step, today, spanToday);
               } else if (this.result != "47") {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }
            } else {
               if (this.result != "109") {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               boolean isLongTerm;
               if (this.Counts >= 5) {
                  isLongTerm = true;
               } else {
                  isLongTerm = false;
               }

               if (isLongTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
               }

               this.AddPlanBonus(PlanName, isLongTerm, policy, span, Step, today, spanToday);
            }
         } else if (hash <= 4113327457L) {
            if (hash != 4096549838L) {
               if (hash != 4113327457L) {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               if (this.result != "150") {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }
            } else if (this.result != "151") {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }
         } else if (hash != 4130252171L) {
            if (hash != 4162968766L) {
               if (hash != 4180585028L) {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               if (this.result != "162") {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }
            } else if (this.result != "195") {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }
         } else if (this.result != "167") {
            boolean isMidTerm;
            if (this.Counts >= 3) {
               isMidTerm = true;
            } else {
               isMidTerm = false;
            }

            if (isMidTerm) {
               if (PlanName != null) {
                  BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
               } else {
                  BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
               }

               this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
               this.LastBonus = this.Bonus;
            }

            this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
         }

         // Runs for every hash in this tree regardless of Counts. It refreshes BonusRate, Bonus
         // and LastBonus and calls AddPlanBonus with true, so the plan rules apply even below 3
         // years.
         if (PlanName != null) {
            BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
         } else {
            BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
         }

         this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
         this.LastBonus = this.Bonus;
         this.AddPlanBonus(PlanName, true, policy, span, Step, today, spanToday);
      }

      // The second tree, on the same stored hash, runs after everything above on every call.
      long planHash = this.planHash;
      if (planHash <= 906799682L) {
         if (planHash <= 334175660L) {
            if (planHash != 134124160L) {
               if (planHash != 334175660L) {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                     // In each block of this tree, Counts of 3 or more calls AddPlanBonus here and
                     // again right after the block. Below 3 it is called only once, with false.
                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               if (this.result != "18") {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }
            } else if (this.result != "94") {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }
         } else if (planHash != 485174231L) {
            if (planHash != 839689206L) {
               if (planHash != 906799682L) {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               if (this.result != "3") {
                  boolean isMidTerm;
                  if (this.Counts >= 3) {
                     isMidTerm = true;
                  } else {
                     isMidTerm = false;
                  }

                  if (isMidTerm) {
                     if (PlanName != null) {
                        BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                     } else {
                        BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                     }

                     this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                     this.LastBonus = this.Bonus;
                     this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
                  }

                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }
            } else if (this.result != "7") {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }
         } else if (this.result != "11") {
            boolean isMidTerm;
            if (this.Counts >= 3) {
               isMidTerm = true;
            } else {
               isMidTerm = false;
            }

            if (isMidTerm) {
               if (PlanName != null) {
                  BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
               } else {
                  BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
               }

               this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
               this.LastBonus = this.Bonus;
               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }

            this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
         }
      } else if (planHash <= 1681117155L) {
         if (planHash != 1664339536L) {
            if (planHash != 1681117155L) {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }

            if (this.result != "105") {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }
         } else if (this.result != "104") {
            boolean isMidTerm;
            if (this.Counts >= 3) {
               isMidTerm = true;
            } else {
               isMidTerm = false;
            }

            if (isMidTerm) {
               if (PlanName != null) {
                  BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
               } else {
                  BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
               }

               this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
               this.LastBonus = this.Bonus;
               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }

            this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
         }
      } else if (planHash != 1748227631L) {
         if (planHash != 1765005250L) {
            if (planHash != 1781929964L) {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }

            if (this.result != "113") {
               boolean isMidTerm;
               if (this.Counts >= 3) {
                  isMidTerm = true;
               } else {
                  isMidTerm = false;
               }

               if (isMidTerm) {
                  if (PlanName != null) {
                     BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
                  } else {
                     BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
                  }

                  this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
                  this.LastBonus = this.Bonus;
                  this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
               }

               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }
         } else if (this.result != "102") {
            boolean isMidTerm;
            if (this.Counts >= 3) {
               isMidTerm = true;
            } else {
               isMidTerm = false;
            }

            if (isMidTerm) {
               if (PlanName != null) {
                  BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
               } else {
                  BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
               }

               this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
               this.LastBonus = this.Bonus;
               this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
            }

            this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
         }
      } else if (this.result != "101") {
         boolean isMidTerm;
         if (this.Counts >= 3) {
            isMidTerm = true;
         } else {
            isMidTerm = false;
         }

         if (isMidTerm) {
            if (PlanName != null) {
               BonusRate = logic.edb.getNewBonusRate(doc, PlanName, Double.parseDouble(policy.term), this.SumAssured);
            } else {
               BonusRate = logic.edb.getNewBonusRate(doc, "", Double.parseDouble(policy.term), this.SumAssured);
            }

            this.Bonus = Double.parseDouble(policy.sumass) * this.StepUp(BonusRate, this.Counts, 0) / 1000.0D;
            this.LastBonus = this.Bonus;
            this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
         }

         this.AddPlanBonus(PlanName, isMidTerm, policy, span, Step, today, spanToday);
      }
   }

   /**
    * Returns the rate plus Counts times I. Every call in this class passes I = 0, so it returns
    * ReversionRate unchanged; rate 45, Counts 7 and I 2 would give 59.
    */
   public double StepUp(double ReversionRate, int Counts, int I) {
      return ReversionRate + (double)(Counts * I);
   }

   /**
    * Doubles each single quote so the value can sit inside a quoted filter literal; a'b becomes
    * a''b. Null stays null, and string concatenation then writes it as the text null.
    */
   private static String sqlLiteral(String value) {
      return value == null ? null : value.replace("'", "''");
   }

   /**
    * Normalises a date string toward dd/MM/yyyy, only when Forced is true and Date is non-null. It
    * keeps the first 10 characters, so shorter input throws at substring. The catch discards the
    * error and returns the original string, so an 8- or 9-character date with single-digit parts
    * comes back as given.
    */
   public String ChangeDateFormat(String Date, boolean Forced) {
      if (Forced && Date != null) {
         try {
            Date = Date.substring(0, 10).trim();
            if (Date.contains("/")) {
               // With slashes, a one-digit day and month are padded. The parts are then tried as
               // given, then in reverse order, then with the first two swapped. The last
               // arrangement is returned without a validity check, and fewer than three parts
               // throw, which leaves the trimmed text.
               String[] parts = Date.split("/");
               if (parts[0].length() == 1) {
                  parts[0] = "0" + parts[0];
               }

               if (parts[1].length() == 1) {
                  parts[1] = "0" + parts[1];
               }

               Date = parts[0].trim() + "/" + parts[1].trim() + "/" + parts[2].trim();
               if (!this.IsValidDate(Date)) {
                  Date = parts[2].trim() + "/" + parts[1].trim() + "/" + parts[0].trim();
                  if (!this.IsValidDate(Date)) {
                     Date = parts[1].trim() + "/" + parts[0].trim() + "/" + parts[2].trim();
                  }
               }
            } else if (Date.contains("-")) {
               // With dashes, the same three arrangements are tried, but without padding and, on
               // the first try, without trimming.
               String[] parts = Date.split("-");
               Date = parts[0] + "/" + parts[1] + "/" + parts[2];
               if (!this.IsValidDate(Date)) {
                  Date = parts[2].trim() + "/" + parts[1].trim() + "/" + parts[0].trim();
                  if (!this.IsValidDate(Date)) {
                     Date = parts[1].trim() + "/" + parts[0].trim() + "/" + parts[2].trim();
                  }
               }
            }
         } catch (Exception e) {
         }
      }

      return Date;
   }

   /**
    * Returns true only when Joda parses the text with the pattern dd/MM/yyyy. Any exception from
    * the parse yields false.
    */
   public boolean IsValidDate(String Date) {
      boolean valid = false;

      try {
         DateTime.parse(Date, DateTimeFormat.forPattern("dd/MM/yyyy"));
         valid = true;
      } catch (Exception e) {
      }

      return valid;
   }
}
