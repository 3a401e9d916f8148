# Sourced: where no display is set, starts Xvfb on :99, installing it where missing.
if [ -z "${DISPLAY:-}" ]; then
  if ! command -v Xvfb >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends xvfb xauth
  fi
  export DISPLAY=:99
  if ! pgrep -f "Xvfb :99" >/dev/null; then
    rm -f /tmp/.X99-lock /tmp/.X11-unix/X99
    (Xvfb :99 -screen 0 1600x1000x24 -nolisten tcp >/dev/null 2>&1 &)
    for i in $(seq 1 50); do [ -e /tmp/.X11-unix/X99 ] && break; sleep 0.2; done
  fi
fi
