package app.signature;

import java.math.BigInteger;
import java.util.Enumeration;

import asn1.AsnInteger;
import asn1.AsnObject;
import asn1.AsnPrimitive;
import asn1.AsnSequence;
import asn1.DerSequence;
import asn1.EncodableVector;

public final class ECSignature extends AsnObject {

  public AsnInteger r;
  public AsnInteger s;

  public ECSignature(BigInteger r, BigInteger s) {
    this.r = new AsnInteger(r);
    this.s = new AsnInteger(s);
  }

  public ECSignature(AsnSequence sequence) {
    Enumeration<?> enumeration = sequence.getObjects();

    this.r = (AsnInteger) enumeration.nextElement();
    this.s = (AsnInteger) enumeration.nextElement();
  }

  public static ECSignature getInstance(Object object) {
    if (object == null || (object instanceof ECSignature)) {
      return (ECSignature) object;
    }

    return new ECSignature(AsnSequence.getInstance(object));
  }

  public final BigInteger getS() {
    return s.getValue();
  }

  public final BigInteger getR() {
    return r.getValue();
  }

  @Override
  public final AsnPrimitive toASN1Primitive() {
    EncodableVector vector = new EncodableVector(2);

    vector.add(r);
    vector.add(s);

    return new DerSequence(vector);
  }
}
