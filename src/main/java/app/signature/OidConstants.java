/*
 * Holds nine shared ASN1ObjectIdentifier constants, each created when the interface is
 * initialized, with the first one produced by createFirstOid.
 */
package app.signature;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {

  /**
   * firstOid takes its value from a static interface method, which Java 8 and later allow in
   * interfaces.
   */
  ASN1ObjectIdentifier firstOid = createFirstOid();

  ASN1ObjectIdentifier secondOid = new ASN1ObjectIdentifier("");
  ASN1ObjectIdentifier thirdOid = new ASN1ObjectIdentifier("");
  ASN1ObjectIdentifier fourthOid = new ASN1ObjectIdentifier("");
  ASN1ObjectIdentifier fifthOid = new ASN1ObjectIdentifier("");
  ASN1ObjectIdentifier sixthOid = new ASN1ObjectIdentifier("");
  ASN1ObjectIdentifier seventhOid = new ASN1ObjectIdentifier("");
  ASN1ObjectIdentifier eighthOid = new ASN1ObjectIdentifier("");
  ASN1ObjectIdentifier ninthOid = new ASN1ObjectIdentifier("");

  static ASN1ObjectIdentifier createFirstOid() {
    ASN1ObjectIdentifier head = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier firstLevel = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier secondLevel = new ASN1ObjectIdentifier("");

    return new ASN1ObjectIdentifier("");
  }
}
