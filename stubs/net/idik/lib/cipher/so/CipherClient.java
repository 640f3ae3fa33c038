package net.idik.lib.cipher.so;

/**
 * Stand-in for the CipherClient that a build plugin generates from the build's secrets, which are
 * not known here: it returns this build's own values.
 */
public final class CipherClient {

    /** Key parts that Crypto derives its AES key from, in this order. */
    public static String salfkd() {
        return "ez9unWJ5Tp82Td81okrXB1li";
    }

    public static String usefsn() {
        return "JczQNNu0Bp8RcFkPLZkhniS9";
    }

    public static String pasfbj() {
        return "HnHIu7q44vjHchctbz6GniXO";
    }

    /** The config server's address, in the hidden form that the splash screen reads. */
    public static String adtype() {
        return "2bcdf4225cc036361785ff109075e329973a3ec89eeabf6d7dc8ce19160a4d994396204a149d9d5c1c4873cc9c7b486b";
    }
}
