/*
 * Holds an optional country code; null means none has been set.
 */
package gsdk.library.wrapper_account;

public class CountryInfo {
    private Integer countryCode;

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }
}
