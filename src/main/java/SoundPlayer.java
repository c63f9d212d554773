/*
 * Plays sounds for a fixed number of indexed channels through MIDP Player objects, with one active
 * Player at a time. load reads a resource into a channel and pre-builds its Player; schedule picks
 * a pending channel by priority, and run, holding the same lock, stops whatever plays, obtains a
 * Player for the pending channel, prefetches, rewinds, sets loops and volume, and starts it. Up to
 * eight Players are cached in players, from least recently prepared at slot 0 to newest at slot 7,
 * and playerSlots maps each channel to its slot or -1.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer implements Runnable, SoundChannel
{
    private int[] loopCounts;
    private int[] priorities;
    private byte[] formatCodes;
    private String[] locators;
    private int volume;
    private byte[][] dataArrays;
    private SpriteCanvas owner;
    private int channelCount;
    private int currentIndex;
    private int pendingIndex;
    private Player activePlayer;
    private int[] playerSlots;
    private Player[] players;
    private int spareIndex;
    /**
     * Written once by shutdown; volatile so unsynchronized readers such as isEnabled see the
     * change.
     */
    private volatile boolean closed;
    private int spareSlot;

    /**
     * Sets closed before releasing every channel, so later load calls do nothing; a second call
     * does nothing.
     */
    public synchronized void shutdown()
    {
        if (!this.closed)
        {
            this.closed = true;
            this.release(-1);
        }
    }

    /**
     * Has the owner refresh its flags with syncSound(false), then returns soundEnabled when
     * useSfxFlag is set and musicEnabled otherwise; always false after shutdown.
     */
    public boolean isEnabled()
    {
        this.owner.syncSound(false);
        if (!this.closed)
        {
            if (owner.useSfxFlag)
            {
                return this.owner.soundEnabled;
            }

            return this.owner.musicEnabled;
        }

        return false;
    }

    /**
     * Acts only when the requested state differs from isEnabled. Under useSfxFlag it just stores
     * soundEnabled; otherwise it stops playback first, stores the new value and passes the change
     * on with syncSound(true).
     */
    public void setEnabled(boolean enabled)
    {
        if (this.isEnabled() != enabled)
        {
            if (owner.useSfxFlag)
            {
                this.owner.soundEnabled = enabled;
            }
            else
            {
                this.stop(-1);
                if (owner.useSfxFlag)
                {
                    this.owner.soundEnabled = enabled;
                }
                else
                {
                    this.owner.musicEnabled = enabled;
                }

                this.owner.syncSound(true);
            }
        }
    }

    /**
     * Codes 19, 1, 2 and 8 get their own MIME types; any other code falls back to audio/midi, so 0
     * or 5 is treated as MIDI.
     */
    public String mimeType(byte formatCode)
    {
        return formatCode == 19 ? "video/mpeg4" : (formatCode == 1 ? "audio/x-wav" : (formatCode == 2 ? "audio/mpeg" : (formatCode == 8 ? "audio/x-tone-seq" : "audio/midi")));
    }

    /**
     * Starts the pending channel when sound and music are both enabled, and returns at once with
     * nothing pending. Sharing the lock with schedule and stop keeps pendingIndex from changing
     * mid-start.
     */
    public synchronized void run()
    {
        if (this.isEnabled() && this.owner.musicEnabled)
        {
            // Copied first because stop(0) below resets pendingIndex to -1.
            int requestedIndex = this.pendingIndex;
            if (requestedIndex >= 0)
            {
                if (this.currentIndex >= 0)
                {
                    this.stop(0);
                }

                this.pendingIndex = -1;
                Player newPlayer = this.preparePlayer(requestedIndex);
                // Fallback when nothing came back or the cached Player was closed: build a fresh
                // Player from the locator or the byte data.
                if (newPlayer == null || newPlayer.getState() == Player.CLOSED)
                {
                    try
                    {
                        if (this.dataArrays[requestedIndex] == null)
                        {
                            newPlayer = Manager.createPlayer(this.locators[requestedIndex]);
                        }
                        else
                        {
                            newPlayer = Manager.createPlayer(new ByteArrayInputStream(this.dataArrays[requestedIndex]), this.mimeType(this.formatCodes[requestedIndex]));
                        }

                        // A channel without a cache slot keeps its new Player uncached; stop
                        // closes it.
                        if (this.playerSlots[requestedIndex] >= 0)
                        {
                            this.players[this.playerSlots[requestedIndex]] = newPlayer;
                        }
                    }
                    catch (Throwable e)
                    {
                    }
                }

                if (newPlayer == null)
                {
                    return;
                }

                try
                {
                    // On prefetch failure an uncached Player is closed, since no slot holds it; a
                    // cached one stays in players for reuse.
                    newPlayer.prefetch();
                }
                catch (Throwable e)
                {
                    if (this.playerSlots[requestedIndex] < 0)
                    {
                        newPlayer.close();
                    }
                    return;
                }

                try
                {
                    // Rewinds so a reused cached Player starts from the beginning; failures here
                    // and in setLoopCount are ignored and playback still starts.
                    newPlayer.setMediaTime(0L);
                }
                catch (Throwable e)
                {
                }

                try
                {
                    newPlayer.setLoopCount(this.loopCounts[requestedIndex]);
                }
                catch (Throwable e)
                {
                }

                VolumeControl volumeControl = (VolumeControl)((Controllable)newPlayer).getControl("VolumeControl");
                if (volumeControl != null)
                {
                    volumeControl.setLevel(this.volume);
                }

                try
                {
                    newPlayer.start();
                }
                catch (Throwable e)
                {
                    if (this.playerSlots[requestedIndex] < 0)
                    {
                        newPlayer.close();
                    }
                    return;
                }

                this.currentIndex = requestedIndex;
                this.activePlayer = newPlayer;
            }
        }
    }

    /**
     * Returns the channel's Player as the newest cache entry, or null when the channel is unloaded
     * or a new Player cannot be realized and prefetched. Whichever slot it comes from, later slots
     * shift down one, mappings at or above that slot drop by one, and the Player lands in slot 7.
     */
    private synchronized Player preparePlayer(int index)
    {
        if (this.dataArrays[index] == null && this.locators[index] == null)
        {
            return null;
        }
        else
        {
            int playerIndex = this.playerSlots[index];
            Player newPlayer = null;
            boolean closePlayer = false;
            if (playerIndex < 0)
            {
                // Uncached: slot 0, the oldest, is evicted and used as the source slot, so the
                // shift below moves everything down and the evicted channel's mapping falls from 0
                // to -1.
                playerIndex = 0;
                closePlayer = this.players[0] != null;
                if (closePlayer)
                {
                    this.players[0].close();
                    this.players[0] = null;
                }
                try
                {
                    if (this.dataArrays[index] == null)
                    {
                        newPlayer = Manager.createPlayer(this.locators[index]);
                    }
                    else
                    {
                        newPlayer = Manager.createPlayer(new ByteArrayInputStream(this.dataArrays[index]), this.mimeType(this.formatCodes[index]));
                    }
                    newPlayer.realize();
                    newPlayer.prefetch();
                }
                catch (Throwable e)
                {
                    if (newPlayer != null)
                    {
                        newPlayer.close();
                    }

                    // Failure after an eviction skips the shift below, so the evicted channel's 0
                    // mapping is cleared here by hand.
                    if (closePlayer)
                    {
                        for (int i = 0; i < this.channelCount; ++i)
                        {
                            if (this.playerSlots[i] == 0)
                            {
                                this.playerSlots[i] = -1;
                                break;
                            }
                        }
                    }

                    return null;
                }
            }
            else
            {
                newPlayer = this.players[playerIndex];
            }

            // Example: taking slot 5 moves slots 6 and 7 into 5 and 6, their channels' mappings
            // fall from 6 and 7 to 5 and 6, and slot 7 is refilled below.
            for (int slot = playerIndex + 1; slot < this.players.length; ++slot)
            {
                this.players[slot - 1] = this.players[slot];
            }

            for (int i = 0; i < this.channelCount; ++i)
            {
                if (this.playerSlots[i] >= playerIndex)
                {
                    --this.playerSlots[i];
                }
            }

            this.playerSlots[index] = 7;
            this.players[7] = newPlayer;
            return newPlayer;
        }
    }

    /**
     * Does nothing after shutdown. A loaded channel is released first, closing its cached Player.
     * Read or prepare failures are swallowed, which can leave data stored with no cached Player;
     * run then builds one when the channel starts.
     */
    public synchronized void load(int index, int dataId, int loopCount, int priorityValue)
    {
        if (!this.closed)
        {
            if (this.dataArrays[index] != null || this.locators[index] != null)
            {
                this.release(index);
            }

            this.loopCounts[index] = loopCount;
            this.priorities[index] = priorityValue;

            try
            {
                byte[] buffer = ResourceLoader.readBytes(dataId);
                // Only the low 10 bits of dataId index formatTable, so ids 5 and 1029 read the
                // same entry.
                this.formatCodes[index] = ResourceLoader.formatTable[dataId & 1023];
                this.dataArrays[index] = buffer;
                this.preparePlayer(index);
            }
            catch (Throwable e)
            {
            }
        }
    }

    /**
     * Index -1 releases every channel. A cached channel's Player is closed, after stopping
     * playback when that channel is current or pending; lower slots then shift up one so the free
     * space ends at slot 0.
     */
    public synchronized void release(int index)
    {
        if (index == -1)
        {
            for (int i = 0; i < this.channelCount; ++i)
            {
                this.release(i);
            }
            // Returning here keeps the keepData step below from indexing the arrays with -1.
            return;
        }
        else if (this.dataArrays[index] != null || this.locators[index] != null)
        {
            int playerIndex = this.playerSlots[index];
            if (playerIndex >= 0)
            {
                if (this.currentIndex != index && this.pendingIndex != index)
                {
                    this.players[playerIndex].close();
                    this.players[playerIndex] = null;
                }
                else
                {
                    this.stop(0);
                    this.players[playerIndex].close();
                    this.players[playerIndex] = null;
                }

                int tempIndex;
                // Example: releasing slot 3 moves slots 0 to 2 into 1 to 3, their channels'
                // mappings rise by one, and slot 0 is left empty.
                for (tempIndex = playerIndex; tempIndex > 0; --tempIndex)
                {
                    this.players[tempIndex] = this.players[tempIndex - 1];
                }

                for (tempIndex = 0; tempIndex < this.playerSlots.length; ++tempIndex)
                {
                    if (this.playerSlots[tempIndex] >= 0 && this.playerSlots[tempIndex] < playerIndex)
                    {
                        ++this.playerSlots[tempIndex];
                    }
                }

                this.playerSlots[index] = -1;
                this.players[0] = null;
            }
        }

        // Unless the owner sets keepData, data and locator are dropped and the channel becomes
        // unloaded; with keepData it stays loaded and can get a new Player later.
        if (!this.owner.keepData)
        {
            this.dataArrays[index] = null;
            this.locators[index] = null;
        }
    }

    /**
     * The second argument selects both the channel and its priorities entry. It becomes pending
     * when loaded, when nothing is pending or its priority is at least the pending one's, and when
     * no Player is started or its priority is at least the current one's. Example: with priority 5
     * playing, a priority 3 request is ignored and a priority 5 one is queued for the next run.
     */
    public synchronized void schedule(int index, int priorityValue)
    {
        if (this.isEnabled() && this.owner.musicEnabled && (this.dataArrays[priorityValue] != null || this.locators[priorityValue] != null) && (this.pendingIndex < 0 || this.priorities[this.pendingIndex] <= this.priorities[priorityValue]))
        {
            int requestedIndex = this.currentIndex;
            Player currentPlayer = this.activePlayer;
            if (currentPlayer == null || currentPlayer.getState() != Player.STARTED || this.priorities[requestedIndex] <= this.priorities[priorityValue])
            {
                this.pendingIndex = priorityValue;
            }
        }
    }

    /**
     * Stops all playback regardless of the argument; cached Players are stopped but left open for
     * reuse. Both indices reset even when nothing plays, so this also cancels a pending request.
     */
    public synchronized void stop(int index)
    {
        if (this.activePlayer != null)
        {
            try
            {
                if (this.activePlayer.getState() == Player.STARTED)
                {
                    this.activePlayer.stop();
                }
            }
            catch (Throwable e)
            {
            }

            // A Player that run() made for a channel without a cache slot is closed here.
            if (this.currentIndex >= 0 && this.playerSlots[this.currentIndex] < 0)
            {
                this.activePlayer.close();
            }

            this.activePlayer = null;
        }

        this.pendingIndex = -1;
        this.currentIndex = -1;
    }

    /**
     * Stores the level for later starts and applies it at once to the active Player, if any; the
     * index does not limit it to one channel.
     */
    public synchronized void setChannelVolume(int index, int value)
    {
        this.volume = value;
        Controllable currentPlayer = this.activePlayer;
        if (currentPlayer != null)
        {
            VolumeControl volumeControl = (VolumeControl)currentPlayer.getControl("VolumeControl");
            if (volumeControl != null)
            {
                volumeControl.setLevel(value);
            }
        }
    }

    public boolean hasSound(int index)
    {
        return this.dataArrays[index] != null || this.locators[index] != null;
    }

    /**
     * Index -1 asks whether any channel plays. One channel counts only when it has a cache slot
     * whose Player is in STARTED state; after shutdown every channel reports false.
     */
    public synchronized boolean isPlaying(int index)
    {
        if (index == -1)
        {
            for (int i = 0; i < this.channelCount; ++i)
            {
                if (this.isPlaying(i))
                {
                    return true;
                }
            }

            return false;
        }
        else
        {
            if (!this.closed)
            {
                Player player = this.playerSlots[index] < 0 ? null : this.players[this.playerSlots[index]];
                if (player != null && player.getState() == Player.STARTED)
                {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Channels start unloaded and uncached, with nothing current or pending and volume 50; the
     * cache has eight slots whatever the channel count. The instance registers itself as the
     * canvas's soundPlayer.
     */
    public SoundPlayer(SpriteCanvas canvas, int channels)
    {
        this.spareSlot = -1;
        this.spareIndex = -1;
        this.volume = 50;
        this.owner = canvas;
        this.pendingIndex = -1;
        this.currentIndex = -1;
        this.channelCount = channels;
        this.loopCounts = new int[channels];
        this.priorities = new int[channels];
        this.formatCodes = new byte[channels];
        this.dataArrays = new byte[channels][];
        this.locators = new String[channels];
        this.players = new Player[8];
        this.playerSlots = new int[channels];
        // Needed because int arrays start at 0, which would map every channel to cache slot 0.
        for (int i = channels - 1; i >= 0; --i)
        {
            this.playerSlots[i] = -1;
        }

        canvas.soundPlayer = this;
    }
}
