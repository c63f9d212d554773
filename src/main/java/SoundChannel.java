/**
 * Per-index sound operations: loading data, scheduling, stopping, volume, and asking whether an
 * index is loaded or playing.
 */
public interface SoundChannel
{
    void setEnabled(boolean enabled);

    void load(int index, int dataId, int loops, int priority);

    void schedule(int index, int priority);

    void stop(int index);

    void setChannelVolume(int index, int value);

    boolean hasSound(int index);

    boolean isPlaying(int index);

}
