package fr.lansator.depouillement;

import java.util.Arrays;

public class Candidat {
  private final String nom;
  private final char genre;
  private int position;
  // nombre de votes par position
  private short[] posVotes;
   
  public Candidat(String ligne) {
    String[] s = ligne.trim().split(" ");
    this.genre = Character.toUpperCase(s[0].charAt(0));
    this.position = Byte.parseByte((s[s.length-1]).toUpperCase());
    StringBuffer sb = new StringBuffer(s[1]);
    for(int i=2; i<s.length-1; i++) {
      sb.append(" ").append(s[i]);
    }
    this.nom = sb.toString().trim();
  }
  
  public String getNom() {
    return nom;
  }
  
  public char getGenre() {
    return genre;
  }
  
  public int getPosition() {
    return position;
  }
  
  public void setPosition(int i) {
    position = i;
  }
  
  public void razPositionsVotes() {
    posVotes = new short[Liste.UNIQUE.getNombre()];
    Arrays.fill(posVotes,(short)0);
  }

  public void addPositionVote(int i) {
      posVotes[i]+=1;
  }

  int getCote() {
    int cote=0;
    //calcul des votes en partie pour départager les ex-aequo
    for (int i=0; i<Liste.UNIQUE.getNombre(); i++) {
        cote += posVotes[i]*(Liste.UNIQUE.getNombre()-i);
    }
    //ajout des voix des bulletins non modifiés
    return (Liste.UNIQUE.getNombre()-position+1)*Liste.UNIQUE.getNonModifies()+cote;
  }
  
  public String toStringBulletin() {
    return genre+" "+nom+" "+position;
  }
  
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer(String.format("%,10d",getCote()));
    sb.append(" ").append(genre).append(" ").append(nom).append(" ").append(position);
    return sb.toString();
  }
  
}
