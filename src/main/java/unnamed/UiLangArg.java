package unnamed;

/** SetUiLang's JSON argument; only its form is checked. */
public class UiLangArg {
}
