// Stand-in for greenDAO's IdentityScopeType (no served greenDAO takes SQLCipher types): whether a session keeps one instance per key.
package de.greenrobot.dao.identityscope;

public enum IdentityScopeType {
    Session, None
}
