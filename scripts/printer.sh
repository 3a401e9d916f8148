#!/usr/bin/env bash
# Sets up a printer on this machine for the program's direct print (StampaDialog "Štampač"): CUPS
# with Debian's cups-pdf driver, as the default printer "PDF". Each printed job lands as a PDF in
# /var/spool/cups-pdf/ANONYMOUS. Installs the packages where missing, starts cupsd without systemd;
# running it again changes nothing.
set -euo pipefail

# Java prints through /usr/bin/lpr (cups-bsd)
if ! command -v cupsd >/dev/null 2>&1 || [ ! -x /usr/lib/cups/backend/cups-pdf ] || [ ! -x /usr/bin/lpr ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends cups cups-bsd printer-driver-cups-pdf
fi

# every job into one folder, whoever prints it
sed -i -e 's|^#\?Out .*|Out /var/spool/cups-pdf/ANONYMOUS|' -e 's|^#\?AnonDirName .*|AnonDirName /var/spool/cups-pdf/ANONYMOUS|' /etc/cups/cups-pdf.conf
install -d -m 1777 /var/spool/cups-pdf/ANONYMOUS

if ! lpstat -r 2>/dev/null | grep -q 'is running'; then
    install -d /run/cups
    cupsd
    for _ in $(seq 50); do
        lpstat -r 2>/dev/null | grep -q 'is running' && break
        sleep 0.2
    done
fi

if ! lpstat -p PDF >/dev/null 2>&1; then
    lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
fi
cupsenable PDF
cupsaccept PDF
lpadmin -d PDF
