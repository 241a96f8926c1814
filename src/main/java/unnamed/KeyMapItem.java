/*
 * Immutable row value for one remote-control key: its database id, key code name, action text and
 * long-press flag. Equality and hashing use all four fields, so two items match only when every
 * field is equal.
 */
package unnamed;

public final class KeyMapItem {
  /**
   * Package-private; the adapter passes it to the key editor and uses it for deletes.
   */
  final long keyId;
  public final String keyName;
  public final String keyAction;
  public final boolean longPress;

  public KeyMapItem(long keyId, String keyName, String keyAction, boolean longPress) {
    this.keyId = keyId;
    this.keyName = keyName;
    this.keyAction = keyAction;
    this.longPress = longPress;
  }

  @Override public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof KeyMapItem)) return false;
    final KeyMapItem other = (KeyMapItem)o;
    if (this.keyId != other.keyId) return false;
    final Object this$keyName = this.keyName;
    final Object other$keyName = other.keyName;
    if (this$keyName == null ? other$keyName != null : !this$keyName.equals(other$keyName)) return false;
    final Object this$keyAction = this.keyAction;
    final Object other$keyAction = other.keyAction;
    if (this$keyAction == null ? other$keyAction != null : !this$keyAction.equals(other$keyAction)) return false;
    if (this.longPress != other.longPress) return false;
    return true;
  }

  @Override public final int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final long $keyId = this.keyId;
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves.
    result = result * PRIME + (int)($keyId >>> 32 ^ $keyId);
    final Object $keyName = this.keyName;
    // A null string adds the constant 43, so null fields hash in line with equals treating two
    // nulls as equal.
    result = result * PRIME + ($keyName == null ? 43 : $keyName.hashCode());
    final Object $keyAction = this.keyAction;
    result = result * PRIME + ($keyAction == null ? 43 : $keyAction.hashCode());
    // true adds 79 and false adds 97, keeping the two flag values apart.
    result = result * PRIME + (this.longPress ? 79 : 97);
    return result;
  }

  @Override public final String toString() {
    return "KeyMapItem(id=" + this.keyId + ", name=" + this.keyName + ", action=" + this.keyAction + ", longPress=" + this.longPress + ")";
  }
}
