/*
 * Holds a login and password given to the constructor, plus a domain that starts null and is never
 * assigned in this class. It exposes them through the PluginInfo getters: getName returns the
 * domain, getVersion the login and getAuthor the password. Equality compares all three fields
 * null-safely, and hashCode folds the same three so equal instances hash alike. toString prints
 * all three, password included.
 */
package unnamed;

public final class MountPointAuth implements PluginInfo {
    /**
     * Stays null for every instance, so getName returns null and equality always sees matching
     * domains.
     */
    private String domain = null;
    private String login;
    private String password;

    @Override
    public String getName() {
        return this.domain;
    }

    @Override
    public String getVersion() {
        // Returns the login through the version accessor of PluginInfo.
        return this.login;
    }

    @Override
    public String getAuthor() {
        // Returns the stored password through the author accessor of PluginInfo.
        return this.password;
    }

    /**
     * Either argument may be null; equals and hashCode both handle null fields.
     */
    public MountPointAuth(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String toString() {
        return "MountPointAuth(domain=" + this.domain + ", login=" + this.login + ", password" +
               "=" + this.password + ")";
    }

    /**
     * Compares domain, login and password in that order and returns false at the first mismatch.
     */
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof MountPointAuth)) {
            return false;
        } else {
            MountPointAuth other = (MountPointAuth)o;
            String this$domain = this.domain;
            String other$domain = other.domain;
            if(this$domain == null) {
                if(other$domain != null) {
                    return false;
                }
            } else if(!this$domain.equals(other$domain)) {
                return false;
            }

            String this$login = this.login;
            String other$login = other.login;
            if(this$login == null) {
                if(other$login != null) {
                    return false;
                }
            } else if(!this$login.equals(other$login)) {
                return false;
            }

            String this$password = this.password;
            String other$password = other.password;
            if(this$password == null) {
                if(other$password != null) {
                    return false;
                }
            } else if(!this$password.equals(other$password)) {
                return false;
            }

            return true;
        }
    }

    /**
     * For each field, multiplies the running value by 59 and adds the field's hash, or 43 for
     * null; since domain is always null the first step is 1*59+43 = 102.
     */
    public int hashCode() {
        int result = 1;
        String $domain = this.domain;
        result = result * 59 + ($domain == null?43:$domain.hashCode());
        String $login = this.login;
        result = result * 59 + ($login == null?43:$login.hashCode());
        String $password = this.password;
        result = result * 59 + ($password == null?43:$password.hashCode());
        return result;
    }
}
