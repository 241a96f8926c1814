/*
 * Checks whether any certificate the app was signed with matches a value held in the class.
 * isSignatureValid reads the package signatures, hashes each with SHA-1, encodes the hash in
 * Base64 and compares it with the value matchesSignature rebuilds from the fragments; isTampered
 * is its negation. isDebuggable separately reports the application's debuggable flag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

public final class SignatureVerifier {
  /**
   * The surviving pieces are joined in array order, so reordering entries changes the expected
   * value.
   */
  private static final String[] fragments = {"j5kgiRhh", null, "fY9TT", "attF90tk", null, "k0bWfj7k415a", "iTg7sk", "78gTTUr1sk"};

  /** True when no signing certificate of the app matches the expected one. */
  public static boolean isTampered(Context context) {
    return !new SignatureVerifier().isSignatureValid(context);
  }

  public static boolean isDebuggable(Context context) {
    // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE.
    return (context.getApplicationInfo().flags & 2) != 0;
  }

  @SuppressLint("PackageManagerGetSignatures")
  private static Signature[] getSignatures(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(
          context.getPackageName(),
          PackageManager.GET_SIGNATURES
      ).signatures;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.error(e);
    }

    // An unknown package yields an empty array, so isSignatureValid finds no match and returns
    // false.
    return new Signature[0];
  }

  public final boolean isSignatureValid(Context context) {
    try {
      // Each signature's Base64 SHA-1 string is tested; one match is enough.
      return Stream.of(Stream.of(getSignatures(context))
          .map(Signature::toByteArray)
          .map(signature -> sha1Base64(signature))
          .collect(Collectors.toList()))
          .filter(value -> matchesSignature(value))
          .findFirst()
          .isPresent();
    } catch (Exception e) {
      Logger.error(e);
    }

    // Any exception thrown during the check also counts as an invalid signature.
    return false;
  }

  // Rebuilds the expected value from the reversed fragments, skipping nulls and pieces starting with "k".
  private boolean matchesSignature(String signature) {
    String expected = TextUtils.join("/",
        Stream.of(fragments)
            .filter(SignatureVerifier::isNonNull)
            .map(StringBuilder::new)
            .map(StringBuilder::reverse)
            .map(StringBuilder::toString)
            .filter(SignatureVerifier::passesFilter)
            .collect(Collectors.toList())
    );

    // Both strings are encoded with the platform default charset before their hex forms are
    // compared.
    return HashUtils.toHex(expected.getBytes()).equals(HashUtils.toHex(signature.getBytes()));
  }

  private static boolean passesFilter(String value) {
    return !value.startsWith("k");
  }

  private static String sha1Base64(byte[] data) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA");
      digest.update(data);

      String res = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
      // Base64.DEFAULT ends its output with a newline. A 20-byte SHA-1 digest encodes to 28
      // characters ending in one '=', so cutting the '=' and newline leaves 27 characters.
      if (res.endsWith("=\n")) {
        return res.substring(0, res.length() - 2);
      }

      return res;
    } catch (NoSuchAlgorithmException e) {
      Logger.error(e);
    }

    // Reached only when no SHA provider exists, after the error is logged.
    return "";
  }

  private static boolean isNonNull(String s) {
    return s != null;
  }
}
