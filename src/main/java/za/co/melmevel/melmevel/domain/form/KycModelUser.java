/*
 * Holds a user's form data: address lines, area, city, suburb and postal code, proof of residence,
 * the pip answers, employment and source of income. Three answers, employment_type,
 * relation_to_pip and source_of_income, each have a companion _array field holding Choice options,
 * while the chosen answer itself is a plain string. Nothing here links an answer to its list or
 * checks that the answer appears in it. No field has annotations, and every accessor returns or
 * stores the field as it is.
 */
package za.co.melmevel.melmevel.domain.form;

import java.io.Serializable;
import java.util.ArrayList;

public class KycModelUser implements Serializable{

    private String address_line_1;
    private String address_line_2;
    /**
     * Primitive int, so it reads 0 until set, while the String fields read null.
     */
    private int area;
    private String city;
    private String employment_type;
    /**
     * The getter returns this same list and the setter stores the caller's list, so edits on
     * either side show in both places.
     */
    private ArrayList<Choice> employment_type_array;
    /**
     * Boolean wrappers, so each of these two can hold null as well as true and false; unboxing a
     * null value throws NullPointerException.
     */
    private Boolean is_pip;
    private Boolean is_related_to_pip;
    /**
     * Amount kept as a string rather than a number, so callers must parse it before doing
     * arithmetic.
     */
    private String monthly_salary_amt;
    private String postal_code;
    private String proof_of_residence;
    /**
     * Chosen value as a string; its options sit separately in relation_to_pip_array.
     */
    private String relation_to_pip;
    private ArrayList<Choice> relation_to_pip_array;
    /**
     * Chosen value as a string; its options sit separately in source_of_income_array.
     */
    private String source_of_income;
    private ArrayList<Choice> source_of_income_array;
    private String suburb;

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public int getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getEmployment_type() {
        return employment_type;
    }

    public ArrayList<Choice> getEmployment_type_array() {
        return employment_type_array;
    }

    public Boolean getIs_pip() {
        return is_pip;
    }

    public Boolean getIs_related_to_pip() {
        return is_related_to_pip;
    }

    public String getMonthly_salary_amt() {
        return monthly_salary_amt;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getProof_of_residence() {
        return proof_of_residence;
    }

    public String getRelation_to_pip() {
        return relation_to_pip;
    }

    public ArrayList<Choice> getRelation_to_pip_array() {
        return relation_to_pip_array;
    }

    public String getSource_of_income() {
        return source_of_income;
    }

    public ArrayList<Choice> getSource_of_income_array() {
        return source_of_income_array;
    }

    public String getSuburb() {
        return suburb;
    }

    public void setAddress_line_1(String address_line_1) {
        this.address_line_1 = address_line_1;
    }

    public void setAddress_line_2(String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmployment_type(String employment_type) {
        this.employment_type = employment_type;
    }

    public void setEmployment_type_array(ArrayList<Choice> employment_type_array) {
        this.employment_type_array = employment_type_array;
    }

    public void setIs_pip(Boolean is_pip) {
        this.is_pip = is_pip;
    }

    public void setIs_related_to_pip(Boolean is_related_to_pip) {
        this.is_related_to_pip = is_related_to_pip;
    }

    public void setMonthly_salary_amt(String monthly_salary_amt) {
        this.monthly_salary_amt = monthly_salary_amt;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setProof_of_residence(String proof_of_residence) {
        this.proof_of_residence = proof_of_residence;
    }

    public void setRelation_to_pip(String relation_to_pip) {
        this.relation_to_pip = relation_to_pip;
    }

    public void setRelation_to_pip_array(ArrayList<Choice> relation_to_pip_array) {
        this.relation_to_pip_array = relation_to_pip_array;
    }

    public void setSource_of_income(String source_of_income) {
        this.source_of_income = source_of_income;
    }

    public void setSource_of_income_array(ArrayList<Choice> source_of_income_array) {
        this.source_of_income_array = source_of_income_array;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }
}
