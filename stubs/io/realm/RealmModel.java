// Replacement of Realm for this project, written from the app's calls: the type of the objects
// Realm stores.
package io.realm;

public interface RealmModel {
}
