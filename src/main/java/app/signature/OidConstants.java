package app.signature;

import asn1.ObjectIdentifier;

public interface OidConstants {

  ObjectIdentifier firstOid = createFirstOid();

  ObjectIdentifier secondOid = new ObjectIdentifier("");
  ObjectIdentifier thirdOid = new ObjectIdentifier("");
  ObjectIdentifier fourthOid = new ObjectIdentifier("");
  ObjectIdentifier fifthOid = new ObjectIdentifier("");
  ObjectIdentifier sixthOid = new ObjectIdentifier("");
  ObjectIdentifier seventhOid = new ObjectIdentifier("");
  ObjectIdentifier eighthOid = new ObjectIdentifier("");
  ObjectIdentifier ninthOid = new ObjectIdentifier("");

  static ObjectIdentifier createFirstOid() {
    ObjectIdentifier head = new ObjectIdentifier("");
    ObjectIdentifier firstLevel = new ObjectIdentifier("");
    ObjectIdentifier secondLevel = new ObjectIdentifier("");

    return new ObjectIdentifier("");
  }
}
