package account;

/**
 * Stand-in for the AI server's login request: the account's name and password.
 */
public class LoginRequest {
    public final String user;
    public final String password;

    public LoginRequest(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
