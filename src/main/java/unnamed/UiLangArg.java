package unnamed;

/** SetUiLang's JSON argument: the language. */
public class UiLangArg {
    public String lang;
}
