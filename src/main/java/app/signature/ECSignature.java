/*
 * An ASN.1 model of a signature held as a DER SEQUENCE of two INTEGERs, r then s, which can be
 * built from BigIntegers or parsed from a sequence.
 */
package app.signature;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class ECSignature extends ASN1Object {

  public ASN1Integer r;
  public ASN1Integer s;

  public ECSignature(BigInteger r, BigInteger s) {
    this.r = new ASN1Integer(r);
    this.s = new ASN1Integer(s);
  }

  public ECSignature(ASN1Sequence sequence) {
    Enumeration<?> enumeration = sequence.getObjects();

    // The first two elements are taken in order as r and s, and any further elements are ignored.
    // A non-INTEGER element throws ClassCastException.
    this.r = (ASN1Integer) enumeration.nextElement();
    this.s = (ASN1Integer) enumeration.nextElement();
  }

  public static ECSignature getInstance(Object object) {
    // A null or an existing instance is returned unchanged, and anything else is parsed through
    // ASN1Sequence.getInstance.
    if (object == null || (object instanceof ECSignature)) {
      return (ECSignature) object;
    }

    return new ECSignature(ASN1Sequence.getInstance(object));
  }

  public final BigInteger getS() {
    return s.getValue();
  }

  public final BigInteger getR() {
    return r.getValue();
  }

  @Override
  public final ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector vector = new ASN1EncodableVector(2);

    vector.add(r);
    vector.add(s);

    return new DERSequence(vector);
  }
}
