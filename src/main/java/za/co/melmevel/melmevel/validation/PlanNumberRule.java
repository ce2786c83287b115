/*
 * Saripaar rule for a plan number. The text must be non-empty, contain only digits, be at most ten
 * long, start with '1', and pass the Luhn checksum in isLuhnValid.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

public class PlanNumberRule extends QuickRule<EditText> {

    public PlanNumberRule(int id) {
        super(id);
    }

    @Override
    public boolean isValid(EditText editText) {
        String value = editText.getText().toString();

        // Returning here on empty text is what keeps the charAt(0) call below from throwing.
        if (value.length() == 0) {
            return false;
        }
        int charAt = value.charAt(0);
        // Accepts at most ten characters, starting with '1', all of them digits.
        if (((value.length() > 10) || ((charAt != '1') || !value.matches("\\d+")))) {
            return false;
        }
        if (!isLuhnValid(value)) {
            return false;
        }
        return true;
    }

    /**
     * Luhn check: starting at the second digit from the right, doubles every other digit, replaces
     * any two-digit result with the sum of its digits, and then adds up every digit. The number is
     * valid when that total is a multiple of 10. "18" doubles the 1 to 2, and 2 plus 8 makes 10,
     * so it passes; "19" makes 11 and fails.
     */
    public boolean isLuhnValid(String ccNumber) {
        int[] digits = new int[ccNumber.length()];
        for (int i = 0; i < ccNumber.length(); i++) {
            // Expects only digits; any other character throws NumberFormatException, which isValid
            // prevents by checking the pattern first.
            digits[i] = Integer.parseInt(""+ccNumber.charAt(i));
        }

        for (int i = digits.length - 2; i >= 0; i -= 2) {
            int temp = digits[i];
            temp *= 2;

            // For example, 7 doubles to 14, which becomes 1 plus 4, giving 5.
            if (temp > 9) {
                int sum = 0;
                for (int j = 0; j < String.valueOf(temp).length(); j++) {
                    sum += Integer.parseInt(""+String.valueOf(temp).charAt(j));

                }
                temp = sum;
            }

            // Overwrites the local copy in place; the input string is not changed.
            digits[i] = temp;
        }

        int sum = sumDigits(digits);

        int modulus = sum % 10;

        if (modulus == 0) {
            return true;
        } else {
            return false;
        }

    }

    private int sumDigits(int[] digits) {
        int sum = 0;

        for (int i = 0; i < digits.length; i++) {
           sum += digits[i];
        }
        return sum;
    }

    @Override
    public String getMessage(Context context) {
        return "Unfortunately this number is incorrect. Please enter a valid plan number";
    }
}
