/*
 * Immutable pairing of a candidate with the position it was given on one ballot; both values are
 * fixed at construction and only read afterwards.
 */
package fr.lansator.depouillement;

public class LigneBulletin {
    private final Candidat candidat;
    // position donnée au candidat sur le bulletin
    private final int posBulletin;

    public LigneBulletin(Candidat candidat, int posBulletin) {
        this.candidat = candidat;
        this.posBulletin = posBulletin;
    }

    public Candidat getCandidat() {
        return candidat;
    }

    public int getPosBulletin() {
        return posBulletin;
    }
}
