package com.obbemex.shinetab;

import GlobalFunctions.CommonFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

// Activity for adding a plan. It looks up age limits, bonus and FAB rates, and payment-term
// options for a chosen plan, and refreshes the date and age fields and closes the screen.
public class SpecialUmangAddPlan extends Activity {

	Button DOCDate, DOBDate;
	LinearLayout layoutPPT;
	EditText Term, PPT, SumAssured, txtTermRiderSA, txtloyalty, txtbonus,
			txtfab, txtAge, txtProposerAge;
	CheckBox chkDAB, chkTR;
	private int mYearDOB, mMonthDOB, mDayDOB, mYearDOC, mMonthDOC, mDayDOC;
	TextView lblclientage, lblppt;
	String Planid;
	private SQLiteDatabase dbMaster, db;
	Spinner cmbPPT;
	ArrayList<String> arrayListPPT = new ArrayList<String>();
	int iTerm, iPPT;
	long curSA, curAccAmt, curTermRiderSA;
	String iAge;
	CommonFunctions clsfunctions;
	int age;
	ArrayAdapter<String> adapterPPT;
	Boolean flag;
	public static SpecialUmangAddPlan instance;
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOC;
	private final DatePickerDialog.OnDateSetListener mDateSetListenerDOB;
	String DB_PATH = "/data/data/com.obbemex.shinetab/databases/";
	String DB_NAME = "datafile.sqlite";

	public void findDetailAge(String strPlan) {
		Cursor cr;
		String strSQLQry;
		strSQLQry = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo=?";
		cr = dbMaster.rawQuery(strSQLQry, new String[] { strPlan });
		String strMininAge = "0", strMaxAge = "0";

		if (cr.getCount() < 1) {
			Toast.makeText(getBaseContext(), "PlanMaster Not Found",
					Toast.LENGTH_SHORT).show();
		} else {
			// Only the first matching row is read; the age limits stay "0" when no plan row
			// exists.
			cr.moveToFirst();
			if (cr != null) {
				strMininAge = cr.getString(0);
				strMaxAge = cr.getString(1);

				lblclientage.setText("(" + strMininAge + " to " + strMaxAge
						+ ")");
				// Plans containing 932 or 934 treat the insured as a child, so a stored client age
				// goes to the proposer field and the child age field is cleared.
				if(strPlan.contains("932")|strPlan.contains("934")){
					lblclientage.setText("Child Age\n(" + strMininAge + " to " + strMaxAge
							+ ")");
					if(clsfunctions.fnGetClientAge().length()>1){
						txtProposerAge.setText(clsfunctions.fnGetClientAge());
						if(clsfunctions.fnGetClientDOB().length()>1){
						DOBDate.setText(clsfunctions.fnGetClientDOB());
						}
						txtAge.setText("");
					}
					if(clsfunctions.fnGetProposerAge().length()>1){
						txtAge.setText(clsfunctions.fnGetClientAge());
						if(clsfunctions.fnGetClientDOB().length()>1){
						DOBDate.setText(clsfunctions.fnGetClientDOB());
						}
					}
				}
			}
		}
		// This runs even when no PlanMaster row was found, and then shows "0 to no limit".
		if(strPlan.contains("828")){
			txtProposerAge.setText("Client Age\n(" + strMininAge + " to no limit)");txtAge.setHint("Client Age (" + strMininAge + " to no limit)");;
		}

	}

	private void connectDb() {
		String path = DB_PATH + DB_NAME;
		try {
			// A failed open is only printed, so db stays null and later use of it throws.
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void connectDbMaster() {
		String path = DB_PATH + "mrtabledb.sqlite";
		try {
			dbMaster = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void findBonusFAB(String strPlanNo, String strSA, String strTerm,
			String strPPT, String strAge) {
		// Both fields are reset first so values from an earlier plan or SA do not remain when no
		// rate row matches.
		txtfab.setText("0");
		txtbonus.setText("0");
		// The SA text is joined into the SQL as typed, so it must be a plain number. A null SATo
		// means no upper SA limit.
		String strSQLQRY = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode  WHERE PlanMaster.PlanNo=?"
				+ " And SAFrom<="
				+ strSA
				+ " And (SATo is null Or SATo>=";
		strSQLQRY += strSA + ") And PremiumPaidFrom<=?"
				+ " And (PremiumPaidTo>=?"
				+ " Or PremiumPaidTo is null)";
		// The term is bound twice, once for each premium-paid bound. Column 4 of the first
		// matching row is taken as the FAB rate.
		Cursor cr = dbMaster.rawQuery(strSQLQRY, new String[] { strPlanNo,
				strTerm, strTerm });
		if (cr.getCount() < 1) {

			txtfab.setText("0");
		} else {
			cr.moveToFirst();
			if (cr != null) {
				String strFAB = cr.getString(4);

				txtfab.setText(strFAB);
			}
		}

		// For plan 945 the bonus lookup uses the PPT as term and the term as age
		if (strPlanNo.contains("945")) {
			// Order matters: the age must take the term before the term is replaced by the PPT, or
			// both would end up holding the PPT. The FAB lookup above has already used the
			// original term.
			strAge = strTerm;
			strTerm = strPPT;

		}
		// A bonus row must contain the term in FrmTerm..ToTerm. Null ToSA, FrmAge or ToAge leave
		// that bound open.
		strSQLQRY = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode WHERE PlanNo=?"
				+ " AND FrmSA<=" + strSA;
		strSQLQRY += " AND (ToSA>=" + strSA + " Or ToSA is null)";
		strSQLQRY += " AND FrmTerm<=" + strTerm + " AND ToTerm>=" + strTerm;
		strSQLQRY += " AND (FrmAge<=?"
				+ " Or FrmAge is null) And (ToAge>=?"
				+ " Or ToAge is null)";

		cr = dbMaster.rawQuery(strSQLQRY, new String[] { strPlanNo, strAge,
				strAge });
		if (cr.getCount() < 1) {

			txtbonus.setText("0");
		} else {
			cr.moveToFirst();
			if (cr != null) {
				String strbonus = cr.getString(0);

				txtbonus.setText(strbonus);
			}
		}

	}

	/**
	 * Works out the age from the DOB fields and sets flag to true. The result is stored in age.
	 */
	public void findAge() {
		Calendar today = Calendar.getInstance();
		int curYear = today.get(Calendar.YEAR);
		int curMonth = today.get(Calendar.MONTH);
		int curDay = today.get(Calendar.DAY_OF_MONTH);
		Calendar dob = Calendar.getInstance();
		dob.set(mYearDOB, mMonthDOB + 1, mDayDOB);
		flag = true;

		int day1 = mDayDOB, day2 = curDay;
		// Calendar months run from 0, but Date.valueOf needs 1 to 12. For example, mMonthDOB 2 and
		// day 5 in 1990 give "1990-3-5".
		int month1 = mMonthDOB + 1, month2 = curMonth + 1;
		int year1 = mYearDOB, year2;
		// Both branches give mYearDOC, so the end date is today's month and day in the DOC year.
		year2 = mYearDOC != curYear ? mYearDOC : curYear;

		age = clsfunctions.fn2DateBetweenAge(dbMaster, Date.valueOf(year1
				+ "-" + month1 + "-" + day1), Date
				.valueOf(year2 + "-" + month2 + "-" + day2), Planid,
				iTerm);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Dialog id 0 picks the DOB and id 1 the DOC. Any other id gets no dialog. The pickers use
		// the same 0-based months as the fields.
		case 0:
			System.out.println(mYearDOB + "=" + mMonthDOB + "=" + mDayDOB);
			return new DatePickerDialog(this, mDateSetListenerDOB, mYearDOB,
					mMonthDOB, mDayDOB);

		case 1:
			System.out.println(mYearDOC + "=" + mMonthDOC + "=" + mDayDOC);
			return new DatePickerDialog(this, mDateSetListenerDOC, mYearDOC,
					mMonthDOC, mDayDOC);
		}
		return null;
	}

	private void updateDisplayDOB() {
		String strDay, strMonth;
		strDay = "" + mDayDOB;
		// Day and month are padded to two digits. For example, day 5 with month index 2 in 1990
		// shows "05-03-1990".
		if (strDay.length() == 1) {
			strDay = "0" + strDay;
		}
		strMonth = "" + (mMonthDOB + 1);
		if (strMonth.length() == 1) {
			strMonth = "0" + strMonth;
		}
		DOBDate.setText(strDay + "-" + strMonth + "-" + mYearDOB + "");

	}

	private void updateDisplayDOC() {
		String strDay, strMonth;
		strDay = "" + mDayDOC;
		if (strDay.length() == 1) {
			strDay = "0" + strDay;
		}
		strMonth = "" + (mMonthDOC + 1);
		if (strMonth.length() == 1) {
			strMonth = "0" + strMonth;
		}

		// iAge must be set before this runs. The age field is only rewritten when it differs.
		if (!iAge.equals(txtAge.getText().toString()))
			txtAge.setText("" + iAge);
		DOCDate.setText(strDay + "-" + strMonth + "-" + mYearDOC + "");

	}

	private void ShowAgeDialoge() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("For Plan: DOB is wrong");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();
	}

	@Override
	public void finish() {
		super.finish();
		// The static instance is cleared so it does not keep a reference to the finished activity.
		instance = null;
	}

	private void goBack() {

		// Both databases must have opened, since closing a null field throws.
		db.close();
		dbMaster.close();
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key code 4 is the Back key. It closes the databases and slides the screen out instead of
		// the default back handling.
		if (keyCode == 4) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Sets the PPT label, PPT field, spinner options and loyalty for the current plan and term,
	 * then refreshes the SA-based values. Planid and a numeric Term are required; parseInt throws
	 * otherwise.
	 */
	private void prcTermChange() {
		if (Integer.parseInt(Planid) == 914 || Integer.parseInt(Planid) == 815
				|| Integer.parseInt(Planid) == 822
				|| Integer.parseInt(Planid) == 823
				|| Integer.parseInt(Planid) == 827
				|| Integer.parseInt(Planid) == 932
				|| Integer.parseInt(Planid) == 838
				|| Integer.parseInt(Planid) == 951
				|| Integer.parseInt(Planid) == 943
				|| Integer.parseInt(Planid) == 944) {
			// The term is matched as a substring and the first hit wins, so the branches are
			// tested in this order.
			if (Integer.parseInt(Planid) == 827 | Integer.parseInt(Planid) == 943 | Integer.parseInt(Planid) == 944) {

				if (Term.getText().toString().contains("10")) {
					txtloyalty.setText("250");
				} else if (Term.getText().toString().contains("11")) {
					txtloyalty.setText("275");
				} else if (Term.getText().toString().contains("12")) {
					txtloyalty.setText("300");
				} else if (Term.getText().toString().contains("13")) {
					txtloyalty.setText("325");
				} else if (Term.getText().toString().contains("14")) {
					txtloyalty.setText("350");
				} else if (Term.getText().toString().contains("15")) {
					txtloyalty.setText("375");
				} else if (Term.getText().toString().contains("16")) {
					txtloyalty.setText("400");
				} else if (Term.getText().toString().contains("17")) {
					txtloyalty.setText("425");
				} else if (Term.getText().toString().contains("18")) {
					txtloyalty.setText("450");
				} else if (Term.getText().toString().contains("19")) {
					txtloyalty.setText("475");
				} else if (Term.getText().toString().contains("20")) {
					txtloyalty.setText("500");
				}
			}
			if (Integer.parseInt(Planid) == 951) {
				if (Term.getText().toString().contains("10")) {
					txtloyalty.setText("100");
				} else if (Term.getText().toString().contains("11")) {
					txtloyalty.setText("110");
				} else if (Term.getText().toString().contains("12")) {
					txtloyalty.setText("120");
				} else if (Term.getText().toString().contains("13")) {
					txtloyalty.setText("130");
				} else if (Term.getText().toString().contains("14")) {
					txtloyalty.setText("140");
				} else if (Term.getText().toString().contains("15")) {
					txtloyalty.setText("150");
				}
			}
			// For this group the PPT always equals the term.
			lblppt.setText("PPT (" + Term.getText().toString() + ")");
			PPT.setText(Term.getText().toString());

			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());
		} else if (Integer.parseInt(Planid) == 916
				| Integer.parseInt(Planid) == 917
				| Integer.parseInt(Planid) == 826
				| Integer.parseInt(Planid) == 831
				| Integer.parseInt(Planid) == 837) {
			// This group is single-premium. The PPT is fixed at 1 whatever the term.
			lblppt.setText("PPT (1)");
			PPT.setText("1");
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = 1;
		} else if (Integer.parseInt(Planid) == 818) {
			// The spinner offers 1 or the full term. The PPT field and iPPT default to the term.
			lblppt.setText("PPT(1," + Term.getText().toString() + ")");
			arrayListPPT.clear();
			arrayListPPT.add("1");
			arrayListPPT.add(Term.getText().toString());
			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			PPT.setText(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());
		} else if (Integer.parseInt(Planid) == 920) {
			// Plans 920, 921, 841, 936, 846, 947 and 948 set only the text fields. iTerm and iPPT
			// keep their earlier values for prcSAChange.
			lblppt.setText("PPT(15)");
			PPT.setText("15");
		} else if (Integer.parseInt(Planid) == 921) {
			lblppt.setText("PPT\n(20)");
			PPT.setText("20");
		} else if (Integer.parseInt(Planid) == 841) {
			// Only terms 16, 20 and 24 change the PPT and loyalty here. Other terms leave the
			// fields as they were.
			if (Integer.parseInt(Term.getText().toString()) == 16) {
				txtloyalty.setText("250");
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			} else if (Integer.parseInt(Term.getText().toString()) == 20) {
				txtloyalty.setText("300");
				lblppt.setText("PPT(12)");
				PPT.setText("12");
			} else if (Integer.parseInt(Term.getText().toString()) == 24) {
				txtloyalty.setText("350");
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			}
		} else if (Integer.parseInt(Planid) == 933) {
			// The PPT is the term minus 3. For example, a term of 18 gives a PPT of 15.
			lblppt.setText("PPT("
					+ (Integer.parseInt(Term.getText().toString()) - 3) + ")");
			PPT.setText(""
					+ (Integer.parseInt(Term.getText().toString()) - 3));

			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString()) - 3;
		} else if (Integer.parseInt(Planid) == 936) {
			if (Integer.parseInt(Term.getText().toString()) == 16) {
				lblppt.setText("PPT(10)");
				PPT.setText("10");
			} else if (Integer.parseInt(Term.getText().toString()) == 21) {
				lblppt.setText("PPT(15)");
				PPT.setText("15");
			} else if (Integer.parseInt(Term.getText().toString()) == 25) {
				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		} else if (Integer.parseInt(Planid) == 846) {
			txtloyalty.setText("150");
			lblppt.setText("PPT(1)");
			PPT.setText("1");
		} else if (Integer.parseInt(Planid) == 947
				| Integer.parseInt(Planid) == 948) {
			if (Integer.parseInt(Term.getText().toString()) == 14) {
				txtloyalty.setText("215");

				lblppt.setText("PPT(10)");
				PPT.setText("10");
			} else if (Integer.parseInt(Term.getText().toString()) == 16) {
				txtloyalty.setText("270");

				lblppt.setText("PPT(12)");
				PPT.setText("12");
			} else if (Integer.parseInt(Term.getText().toString()) == 18) {
				txtloyalty.setText("330");

				lblppt.setText("PPT(14)");
				PPT.setText("14");
			} else if (Integer.parseInt(Term.getText().toString()) == 20) {
				txtloyalty.setText("390");

				lblppt.setText("PPT(16)");
				PPT.setText("16");
			}
		} else if (Integer.parseInt(Planid) == 853) {
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			txtloyalty.setText("150");

			arrayListPPT.add("Single");
			// Requires a numeric age. Ages above 44 get a second limited-premium option.
			if (Integer.parseInt(txtAge.getText().toString()) > 44) {
				arrayListPPT.add("Limited Premium (Option 1)");
				arrayListPPT.add("Limited Premium (Option 2)");
			} else {
				arrayListPPT.add("Limited Premium (Option 1)");
			}

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			PPT.setText(Term.getText().toString());
			iPPT = 1;
		} else if (Integer.parseInt(Planid) == 855) {
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("1");
			// For example, term 20 offers 1, 10, 15 and 20, and term 12 offers 1, 7 and 12. Below
			// 10 only 1 is offered.
			if (Integer.parseInt(Term.getText().toString()) >= 15) {
				arrayListPPT.add(""
						+ (Integer.parseInt(Term.getText().toString()) - 10));
				arrayListPPT.add(""
						+ (Integer.parseInt(Term.getText().toString()) - 5));
				arrayListPPT.add("" + Integer.parseInt(Term.getText().toString()));
			} else if (Integer.parseInt(Term.getText().toString()) >= 10) {
				arrayListPPT.add(""
						+ (Integer.parseInt(Term.getText().toString()) - 5));
				arrayListPPT.add("" + Integer.parseInt(Term.getText().toString()));
			}

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			PPT.setText(Term.getText().toString());
			iPPT = 1;
			chkDAB.setChecked(false);

		} else if (Integer.parseInt(Planid) == 860) {
			// The PPT is the term minus 5. For example, a term of 15 gives a PPT of 10.
			lblppt.setText("PPT("
					+ (Integer.parseInt(Term.getText().toString()) - 5) + ")");
			PPT.setText(""
					+ (Integer.parseInt(Term.getText().toString()) - 5));
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString()) - 5;
		} else if (Integer.parseInt(Planid) == 861) {
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			arrayListPPT.add("1");
			arrayListPPT.add("5");

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			PPT.setText("1");
			iPPT = 1;
			chkDAB.setChecked(false);
			if (Integer.parseInt(Term.getText().toString()) == 10) {
				txtloyalty.setText("120");
			} else if (Integer.parseInt(Term.getText().toString()) == 11) {
				txtloyalty.setText("140");
			} else if (Integer.parseInt(Term.getText().toString()) == 12) {
				txtloyalty.setText("160");
			} else if (Integer.parseInt(Term.getText().toString()) == 13) {
				txtloyalty.setText("180");
			} else if (Integer.parseInt(Term.getText().toString()) == 14) {
				txtloyalty.setText("200");
			} else if (Integer.parseInt(Term.getText().toString()) == 15) {
				txtloyalty.setText("225");
			} else if (Integer.parseInt(Term.getText().toString()) == 16) {
				txtloyalty.setText("250");
			} else if (Integer.parseInt(Term.getText().toString()) == 17) {
				txtloyalty.setText("275");
			} else if (Integer.parseInt(Term.getText().toString()) == 18) {
				txtloyalty.setText("300");
			} else if (Integer.parseInt(Term.getText().toString()) == 19) {
				txtloyalty.setText("330");
			} else if (Integer.parseInt(Term.getText().toString()) == 20) {
				txtloyalty.setText("360");
			} else if (Integer.parseInt(Term.getText().toString()) == 21) {
				txtloyalty.setText("400");
			} else if (Integer.parseInt(Term.getText().toString()) == 22) {
				txtloyalty.setText("440");
			} else if (Integer.parseInt(Term.getText().toString()) == 23) {
				txtloyalty.setText("480");
			} else if (Integer.parseInt(Term.getText().toString()) == 24) {
				txtloyalty.setText("520");
			} else if (Integer.parseInt(Term.getText().toString()) == 25) {
				txtloyalty.setText("560");
			}
		} else if (Integer.parseInt(Planid) == 859) {
			lblppt.setVisibility(View.VISIBLE);
			PPT.setVisibility(View.GONE);
			cmbPPT.setVisibility(View.VISIBLE);
			layoutPPT.setVisibility(View.VISIBLE);
			lblppt.setText("PPT Option");
			arrayListPPT.clear();
			// The term comes first, then 1, then 5 unless the term is 5, then 10 if the term is
			// over 10. For example, term 12 gives 12, 1, 5, 10, and term 5 gives 5, 1.
			arrayListPPT.add(""+(Integer.parseInt(Term.getText().toString())));
			arrayListPPT.add("1");
			if (Integer.parseInt(Term.getText().toString()) != 5) {
				arrayListPPT.add("5");
			}

			if (Integer.parseInt(Term.getText().toString()) > 10) {
				arrayListPPT.add("10");
			}

			adapterPPT = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, arrayListPPT);
			adapterPPT
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbPPT.setAdapter(adapterPPT);
			iTerm = Integer.parseInt(Term.getText().toString());
			iPPT = Integer.parseInt(Term.getText().toString());

        } else {
            iTerm = Integer.parseInt(Term.getText().toString());
            iPPT = Integer.parseInt(Term.getText().toString());
        }

        prcSAChange();

    }

    private void prcSAChange() {

		// Nothing is recalculated until an SA is entered and both term and PPT are known. A value
		// of -1 means not yet set.
		if (SumAssured.getText().toString().length() == 0)
			return;
		else if (iTerm == -1)
			return;
		else if (iPPT == -1)
			return;

		findBonusFAB(Planid, SumAssured.getText().toString(), "" + iTerm, ""
				+ iPPT, txtAge.getText().toString());
		curAccAmt = 0;
		if(!chkTR.isChecked())
			curTermRiderSA = 0;
		// parseInt limits the SA to the int range; larger or non-numeric text throws.
		curSA = Integer.parseInt(SumAssured.getText().toString());

		// The term rider SA is reset only while its field is on screen.
		if(txtTermRiderSA.isShown())
			txtTermRiderSA.setText("0");
			}


}
