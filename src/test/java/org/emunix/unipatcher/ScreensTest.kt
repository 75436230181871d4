/*
 * Drives MainActivity under Robolectric the way a user would. A toolbar menu click chooses a
 * screen, and clicking an input card starts a document picker, which the test answers with a
 * document of TestDocumentProvider. The run menu item then starts the job. Each picked name is
 * first written as a real file in the temporary folder that the provider serves, so results are
 * checked by reading the same files back. Each run is judged first by the text of the toast that
 * follows it, then by the bytes on disk.
 */
package org.emunix.unipatcher

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import android.widget.Toolbar
import app.storage.TestDocumentProvider
import app.ui.ConfigFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

/** Each job run from MainActivity, with this test playing the host's picker and documents. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val dir = TemporaryFolder()

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The provider is registered on this test's folder before the activity starts, so
        // TestDocumentProvider.uri(name) resolves to File(dir.root, name) for every pick and
        // output.
        TestDocumentProvider.register(dir.root)
        ShadowStatFs.registerStats(File("/"), 1000, 1000, 1000)
        activity = Robolectric.setupActivity(MainActivity::class.java)
        idle()
    }

    /**
     * The main looper is paused under Robolectric, so posted work runs only when the test advances
     * its clock; 20 ms covers tasks posted without delay and short delays.
     */
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun actionOffered() = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_run).isVisible

    /** Runs the main looper until the toast that ends a job shows. */
    private fun toastAfter(action: () -> Unit): String? {
        // Clears earlier toasts so a toast left by a previous step cannot be taken for this
        // action's result.
        ShadowToast.reset()
        action()
        // Up to 500 rounds of 20 ms looper time plus a real 10 ms sleep, so work that the looper
        // clock does not drive also gets time; if no toast shows by then the result is null and
        // the test's comparison fails.
        repeat(500) {
            idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun run() = toastAfter { shadowOf(activity).clickMenuItem(R.id.action_run) }

    private fun screen(menuId: Int) {
        shadowOf(activity).clickMenuItem(menuId)
        idle()
    }

    /** Clicks a card and answers its picker with the file name, kept in the test folder. */
    private fun pick(card: Int, name: String, bytes: ByteArray? = null): Intent {
        // Output pickers pass no bytes, so an empty file is created and the document exists before
        // the job writes it; createNewFile leaves an existing file of that name as it is.
        bytes?.let { File(dir.root, name).writeBytes(it) } ?: File(dir.root, name).createNewFile()
        activity.findViewById<View>(card)!!.performClick()
        // Takes the intent the card's click started; receiveResult answers it with RESULT_OK and
        // the document's uri, as a picker would.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(TestDocumentProvider.uri(name)))
        // Rounds of looper time and real sleep let the screen read the document and update its
        // label before the next step.
        repeat(100) { idle(); Thread.sleep(5) }
        return request.intent
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun file(name: String) = File(dir.root, name).readBytes()

    private val rom = ByteArray(64) { it.toByte() }
    /**
     * One IPS record: offset 0x000002, length 0x0002, bytes 9 and 9, so the output is the ROM with
     * bytes 2 and 3 set to 9.
     */
    private val ips = "PATCH".toByteArray() + byteArrayOf(0, 0, 2, 0, 2, 9, 9) + "EOF".toByteArray()

    @Test
    fun startShowsOneScreenAndOffersTheActionWhileNoneWorks() {
        assertTrue(activity.fragmentManager.findFragmentById(R.id.container) is ConfigFragment)
        assertTrue(actionOffered())
        screen(R.id.menu_settings)
        assertFalse(actionOffered())
        screen(R.id.menu_patch)
        val action = (activity.fragmentManager.findFragmentById(R.id.container) as ConfigFragment)
            .actionViewModel.value as app.patch.ActionViewModel
        action.isPatching = true
        action.updateEnabled()
        idle()
        assertFalse(actionOffered())
    }

    @Test
    fun fragmentBasesWrapTheContextAndInjectOnce() {
        screen(R.id.menu_import_rom)
        val fragment = activity.fragmentManager.findFragmentById(R.id.container) as app.ui.InjectableFragment
        assertTrue(fragment.context is FragmentContextWrapper)
        assertSame(activity, FragmentComponentManager.findActivity(fragment.context))
        assertTrue(fragment.onGetLayoutInflater(null).context is FragmentContextWrapper)
        assertTrue(fragment.repository is app.core.AppRepository)
        // With repository cleared, a second attach must not inject again, so the field stays null;
        // attaching to a different activity instance throws IllegalStateException.
        fragment.repository = null
        fragment.onAttach(activity as Context)
        assertEquals(null, fragment.repository)
        assertThrows(IllegalStateException::class.java) { fragment.onAttach(Robolectric.setupActivity(MainActivity::class.java)) }
    }

    @Test
    fun patchScreenWritesThePatchedRomAndReportsMissingInputsInOrder() {
        assertEquals("Choose a patch first", run())
        pick(R.id.card1, "fix.ips", ips)
        assertEquals("fix.ips", text(R.id.label1))
        assertEquals("Choose a ROM first", run())
        pick(R.id.card2, "game.smc", rom)
        assertEquals("Choose the output file first", run())
        val outputPicker = pick(R.id.card3, "out.smc")
        // The output picker is a create-document request whose suggested title puts " [patched]"
        // before the ROM's extension: "game.smc" gives "game [patched].smc".
        assertEquals("game [patched].smc", outputPicker.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, outputPicker.action)
        assertEquals("File saved", run())
        assertArrayEquals(rom.copyOf().also { it[2] = 9; it[3] = 9 }, file("out.smc"))
    }

    @Test
    fun anArchiveChosenAsRomIsReported() {
        assertEquals("Archives are not supported: extract the file first", toastAfter { pick(R.id.card2, "game.zip", rom) })
    }

    @Test
    fun aWrongChecksumIsRefusedUntilTheSettingIgnoresIt() {
        // A one-byte UPS patch: input and output size 1 (0x81, the flagged last byte), skip 0
        // (0x80), XOR byte 7, block end 0, then three 4-byte CRCs all 0x01010101, which do not
        // match. Applied anyway, 5 XOR 7 gives the expected 2.
        val ups = "UPS1".toByteArray() + byteArrayOf(0x81.toByte(), 0x81.toByte(), 0x80.toByte(), 7, 0) +
            ByteArray(12) { 1 }
        pick(R.id.card1, "fix.ups", ups)
        pick(R.id.card2, "game.bin", byteArrayOf(5))
        pick(R.id.card3, "out.bin")
        assertTrue(run()!!.startsWith("Error: "))
        screen(R.id.menu_settings)
        // The settings screen's first child holds one row per setting; clicking its second row is
        // what lets the later run pass despite the bad CRCs.
        val rows = activity.findViewById<View>(R.id.container).let { (it as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup }
        rows.getChildAt(1).performClick()
        screen(R.id.menu_patch)
        pick(R.id.card1, "fix.ups", ups)
        pick(R.id.card2, "game.bin", byteArrayOf(5))
        pick(R.id.card3, "out.bin")
        assertEquals("File saved", run())
        assertArrayEquals(byteArrayOf(2), file("out.bin"))
    }

    @Test
    fun themeChoiceAppliesItsNightMode() {
        screen(R.id.menu_settings)
        val rows = (activity.findViewById<View>(R.id.container) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // Item 1 of the first row's dialog is the dark choice, applied through the
        // AppCompatDelegate stub as UiModeManager's application night mode.
        rows.getChildAt(0).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idle()
        val uiModeManager = activity.getSystemService(UiModeManager::class.java)
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).applicationNightMode)
    }

    @Test
    fun createPatchWritesAnXdeltaPatchFromOriginalToModified() {
        screen(R.id.menu_create_patch)
        assertEquals("Choose the original file first", run())
        pick(R.id.card1, "old.bin", rom)
        pick(R.id.card2, "new.bin", rom.reversedArray())
        pick(R.id.card3, "made.xdelta")
        assertEquals("Patch created", run())
        val out = File(dir.root, "check.bin")
        // Needs an xdelta3 executable on the path; decoding against old.bin must exit 0 and
        // rebuild the reversed ROM.
        val xdelta = ProcessBuilder("xdelta3", "-d", "-s", File(dir.root, "old.bin").path,
            File(dir.root, "made.xdelta").path, out.path).start()
        assertEquals(0, xdelta.waitFor())
        assertArrayEquals(rom.reversedArray(), out.readBytes())
    }

    @Test
    fun checkRomStripsTheCopierHeader() {
        screen(R.id.menu_check_rom)
        assertEquals("Choose a ROM first", run())
        // A 512-byte zero header, then the ROM zero-padded to 1024 bytes; the file is rewritten in
        // place without the header.
        pick(R.id.romCard, "headed.smc", ByteArray(512) + rom.copyOf(1024))
        assertEquals("headed.smc", text(R.id.romLabel))
        assertEquals("ROM checked", run())
        assertArrayEquals(rom.copyOf(1024), file("headed.smc"))
    }

    @Test
    fun importWritesTheRomToTheDestination() {
        screen(R.id.menu_import_rom)
        assertEquals("Choose a ROM first", run())
        pick(R.id.card1, "game.gba", rom)
        assertEquals("game.gba", text(R.id.label1))
        assertEquals("Choose the output file first", run())
        pick(R.id.card2, "copy.gba")
        assertEquals("ROM imported", run())
        assertArrayEquals(rom, file("copy.gba"))
    }
}
