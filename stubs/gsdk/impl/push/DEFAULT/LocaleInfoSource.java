// Stand-in for the push SDK: language and country sent when registering.
package gsdk.impl.push.DEFAULT;

public interface LocaleInfoSource {
    String getCurrentLanguage2();

    String getCountry();
}
