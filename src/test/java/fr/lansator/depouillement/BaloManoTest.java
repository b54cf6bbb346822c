/*
 * Writes a four-candidate list file, starts BaloMano.main and drives its windows from the test
 * thread as a user would, checking scores, counters, the result list and the log file. Every read
 * or change of Swing state goes through surEdt, which runs it on the event dispatch thread and
 * waits. attendre repeats such a call until it returns non-null, so each step waits for what the
 * previous click caused. Clicks are queued with invokeLater, because a click can open a modal
 * dialog that would block a synchronous call.
 */
package fr.lansator.depouillement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Dépouillement complet de l'exemple du README, lancé comme par BaloMano.main
class BaloManoTest {

    @Test
    void depouillementComplet(@TempDir Path dossier) throws Exception {
        Path fichier = dossier.resolve("conseil.txt");
        // The header line is the list name, which later becomes the result title and the log file
        // name; the lowercase h comes back as H in the result.
        Files.writeString(fichier, "Conseil 2026\nF Martin Claire 1\nh Durand Paul Henri 2\nF Petit Anne 3\nH Moreau Luc 4\n");
        BaloMano.main(new String[0]);

        // choix du fichier
        JFileChooser chooser = composants(fenetre(w -> w instanceof Dialog
                && "Choisir un fichier contenant une liste".equals(((Dialog) w).getTitle())), JFileChooser.class).get(0);
        // approveSelection acts as the Open button would, so the run goes on without a click.
        surEdt(() -> {
            chooser.setSelectedFile(fichier.toFile());
            chooser.approveSelection();
            return null;
        });

        // bulletins non modifiés : la question revient après une réponse non numérique
        Window question = question("Combien de bulletins");
        repondre(question, "deux");
        Window encore = question("Combien de bulletins");
        // A different dialog object shows the first one closed and the question was asked again.
        assertNotSame(question, encore);
        repondre(encore, "2");

        BaloMano principale = (BaloMano) fenetre(w -> w instanceof BaloMano);
        BulletinVue vue = (BulletinVue) fenetre(w -> w instanceof BulletinVue);
        JTable table = composants(vue, JTable.class).get(0);
        // The labels are padded to width four, so two reads as three spaces then 2.
        assertEquals("   2", texte(principale, "jlNonModifies"));
        assertEquals(List.of("Martin Claire", "Durand Paul Henri", "Petit Anne", "Moreau Luc"), colonne(table, 0));
        assertEquals(List.of("8", "6", "4", "2"), colonne(table, 1));

        // bulletin valide
        saisir(table, "2", "1", "4", "3");
        cliquer(vue, "Enregistrer ce bulletin");
        // Waits on the counter itself, since the queued click may not have run yet.
        attendre(() -> Liste.UNIQUE.getDepouilles() == 1 ? true : null);
        // The ballot 2,1,4,3 adds 3, 4, 1 and 2 to 8, 6, 4, 2, giving 11, 10, 5, 4: position 1
        // gains 4 and each later position one less.
        assertEquals(List.of("11", "10", "5", "4"), colonne(table, 1));
        assertEquals("2", texte(vue, "jlNumBul"));
        assertEquals("   1", texte(principale, "jlDepou"));

        // positions non consécutives : problème de saisie, rien n'est enregistré
        saisir(table, "1", "1", "3", "4");
        // The positions 1,1,3,4 repeat 1 and skip 2.
        cliquer(vue, "Enregistrer ce bulletin");
        choisir("L'ordre des candidats n'est pas correct", "Problème de saisie");
        assertEquals(1, Liste.UNIQUE.getDepouilles());
        assertEquals(List.of("11", "10", "5", "4"), colonne(table, 1));
        // The typed positions stay in the table so they can be corrected.
        assertEquals(List.of("1", "1", "3", "4"), colonne(table, 2));
        assertEquals("2", texte(vue, "jlNumBul"));

        // genres non alternés : bulletin incorrect, compté et rejeté, sans effet sur les cotes
        saisir(table, "1", "3", "2", "4");
        // Sorted by position, 1,3,2,4 places Martin then Petit, two F in a row.
        cliquer(vue, "Enregistrer ce bulletin");
        choisir("L'alternance des genres", "Bulletin incorrect");
        attendre(() -> Liste.UNIQUE.getDepouilles() == 2 ? true : null);
        assertEquals(1, Liste.UNIQUE.getRefuses());
        assertEquals(List.of("11", "10", "5", "4"), colonne(table, 1));
        assertEquals("   1", texte(principale, "jlRejet"));

        // terminer : annuler revient à la saisie, OK la termine
        cliquer(vue, "Terminer");
        // Button labels come from the look and feel, so they match the current locale.
        choisir("le dernier bulletin", UIManager.getString("OptionPane.cancelButtonText"));
        // Cancel leaves the ballot window up, so the same Terminer button is clicked again.
        assertTrue(vue.isShowing());
        cliquer(vue, "Terminer");
        choisir("le dernier bulletin", UIManager.getString("OptionPane.okButtonText"));

        // liste résultante
        ListeVue resultat = (ListeVue) fenetre(w -> w instanceof ListeVue);
        assertFalse(vue.isShowing());
        assertEquals("Conseil 2026", resultat.getTitle());
        JList<?> liste = composants(resultat, JList.class).get(0);
        // Items are trimmed, so the padding before each score is checked only in the log below.
        assertEquals(List.of("11 F Martin Claire 1", "10 H Durand Paul Henri 2", "5 F Petit Anne 3", "4 H Moreau Luc 4"),
                surEdt(() -> {
                    List<String> l = new ArrayList<>();
                    for (int i = 0; i < liste.getModel().getSize(); i++) {
                        l.add(liste.getModel().getElementAt(i).toString().trim());
                    }
                    return l;
                }));
        // The log is named after the list title, sits in the input's folder and records the input,
        // each ballot with its verdict, the totals and the final scores.
        assertEquals(List.of("Conseil 2026",
                "F Martin Claire 1", "H Durand Paul Henri 2", "F Petit Anne 3", "H Moreau Luc 4",
                "   2 bulletins non modifiés------------------",
                "---------------------------------------------",
                "Bulletin n°    1 :   2,   1,   4,   3, ok",
                "Bulletin n°    2 :   1,   3,   2,   4, L'alternance des genres des candidats",
                "n'est pas correcte à partir de Durand Paul Henri",
                "---------------------------------------------",
                "   2 bulletins dépouillés--------------------",
                "   1 bulletins refusés-----------------------",
                "Liste résultante",
                "        11 F Martin Claire 1",
                "        10 H Durand Paul Henri 2",
                "         5 F Petit Anne 3",
                "         4 H Moreau Luc 4"),
                Files.readAllLines(dossier.resolve("Conseil 2026.log")));

        // fermer le résultat laisse la fenêtre principale ouverte
        surEdt(() -> {
            // A WINDOW_CLOSING event runs the dialog's close operation, as its close button would.
            resultat.dispatchEvent(new WindowEvent(resultat, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        attendre(() -> !resultat.isShowing() && principale.isShowing() ? true : null);
    }

    // attend (10 s au plus) une valeur non nulle, lue sur le fil Swing
    private static <T> T attendre(Callable<T> c) throws Exception {
        // Each try runs on the event thread, then the test thread sleeps 50 ms so that thread can
        // make progress between tries.
        long fin = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < fin) {
            T t = surEdt(c);
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        // fail throws, so the null return is never reached.
        fail("délai dépassé");
        return null;
    }

    private static <T> T surEdt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        // invokeAndWait blocks until the callable has run and must not be called from the event
        // thread; a checked exception is wrapped to leave the Runnable and reaches the caller
        // inside an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return r.get();
    }

    private static Window fenetre(Predicate<Window> p) throws Exception {
        // Window.getWindows also lists hidden and disposed windows, hence the isShowing filter;
        // the first match wins.
        return attendre(() -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && p.test(w)).findFirst().orElse(null));
    }

    // boîte de dialogue dont le message contient le texte
    private static Window question(String texte) throws Exception {
        // String.valueOf turns a null message into text instead of failing.
        return fenetre(w -> composants(w, JOptionPane.class).stream().anyMatch(o -> String.valueOf(o.getMessage()).contains(texte)));
    }

    private static void repondre(Window question, String reponse) throws Exception {
        surEdt(() -> {
            // The text is set directly instead of typed, then OK is clicked.
            composants(question, JTextField.class).get(0).setText(reponse);
            return null;
        });
        cliquer(question, UIManager.getString("OptionPane.okButtonText"));
        // Waiting for the close keeps the next question call from finding this same window.
        attendre(() -> question.isShowing() ? null : true);
    }

    private static void choisir(String message, String bouton) throws Exception {
        Window question = question(message);
        cliquer(question, bouton);
        attendre(() -> question.isShowing() ? null : true);
    }

    // chaque clic peut ouvrir une boîte modale : invokeLater
    private static void cliquer(Container c, String texte) throws Exception {
        // The button may not exist yet, so the search repeats until a button with exactly this
        // text appears.
        AbstractButton b = attendre(() -> composants(c, AbstractButton.class).stream()
                .filter(x -> texte.equals(x.getText())).findFirst().orElse(null));
        // Returns before the click takes effect; callers wait for its results themselves.
        SwingUtilities.invokeLater(b::doClick);
    }

    // positions tapées dans l'éditeur de la colonne Pos.
    private static void saisir(JTable table, String... positions) throws Exception {
        surEdt(() -> {
            for (int i = 0; i < positions.length; i++) {
                // editCellAt opens the Pos. editor on row i, and stopCellEditing commits the text
                // as Enter would; rows follow the file order.
                table.editCellAt(i, 2);
                ((MonTextField) table.getEditorComponent()).setText(positions[i]);
                table.getCellEditor().stopCellEditing();
            }
            return null;
        });
    }

    private static List<String> colonne(JTable table, int col) throws Exception {
        return surEdt(() -> {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                // Values are cast to String and trimmed, so padded numbers compare as plain text.
                l.add(((String) table.getValueAt(i, col)).trim());
            }
            return l;
        });
    }

    private static String texte(Object vue, String champ) throws Exception {
        // getDeclaredField looks only in the runtime class, not its superclasses, so the label
        // must be declared there.
        java.lang.reflect.Field f = vue.getClass().getDeclaredField(champ);
        f.setAccessible(true);
        return surEdt(() -> ((JLabel) f.get(vue)).getText());
    }

    /**
     * Depth-first search in which each container comes before its children, which are searched
     * too; matches come back in that order.
     */
    private static <T> List<T> composants(Container c, Class<T> type) {
        List<T> l = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) {
                l.add(type.cast(x));
            }
            if (x instanceof Container) {
                l.addAll(composants((Container) x, type));
            }
        }
        return l;
    }
}
