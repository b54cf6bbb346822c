/*
 * Holds the single candidate list of the count as a one-constant enum, so every caller shares one
 * name, one candidate list and the ballot counters. Candidates are kept in the order they were
 * added. The counted and refused counters only go up by one at a time, while the unchanged-ballot
 * count is set directly. Both print methods write the candidates to a PrintWriter, one per line.
 */
package fr.lansator.depouillement;

import java.io.PrintWriter;
import java.util.ArrayList;

public enum Liste {
    UNIQUE;

    private String nom;
    private final ArrayList<Candidat> candidats = new ArrayList<>();
    // nombre de bulletins
    private int nonModifies;
    private int depouilles;
    private int refuses;

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void addCandidat(Candidat c) {
        candidats.add(c);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up here.
     */
    public ArrayList<Candidat> getCandidats() {
        return candidats;
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to getNombre() - 1.
     */
    public Candidat getCandidat(int i) {
        return candidats.get(i);
    }

    public int getNombre() {
        return candidats.size();
    }

    public int getNonModifies() {
        return nonModifies;
    }

    public void setNonModifies(int nonModifies) {
        this.nonModifies = nonModifies;
    }

    public int getDepouilles() {
        return depouilles;
    }

    public void addDepouilles() {
        depouilles++;
    }

    public int getRefuses() {
        return refuses;
    }

    public void addRefuses() {
        refuses++;
    }

    /**
     * Uses each candidate's ballot form rather than toString, and does not flush, unlike imprimer.
     */
    public void imprimerBulletin(PrintWriter pw) {
        for (Candidat c : candidats) {
            pw.println(c.toStringBulletin());
        }
    }

    public void imprimer(PrintWriter pw, String titre) {
        pw.println(titre);
        for (Candidat c : candidats) {
            pw.println(c);
        }
        // dernière impression du rapport
        pw.flush();
    }
}
